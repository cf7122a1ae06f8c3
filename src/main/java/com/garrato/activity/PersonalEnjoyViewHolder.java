/*
 * Caches an enjoyed-video cell's preview image, looked up once when PersonalEnjoyAdapter inflates
 * the cell.
 */
package com.garrato.activity;

import com.garrato.view.ScaleImageView;

public class PersonalEnjoyViewHolder {
	final PersonalEnjoyAdapter adapter;
	
	ScaleImageView preview;

	public PersonalEnjoyViewHolder(PersonalEnjoyAdapter adapter) {
		this.adapter = adapter;
	}
}
