/*
 * Caches a work cell's preview image, found once when MyWorkAdapter inflates the cell.
 */
package com.garrato.activity;

import com.garrato.view.ScaleImageView;

public class MyWorkViewHolder {
	final MyWorkAdapter adapter;
	
	ScaleImageView preview;

	public MyWorkViewHolder(MyWorkAdapter adapter) {
		this.adapter = adapter;
	}
}
