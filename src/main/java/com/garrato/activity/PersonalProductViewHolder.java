/*
 * Caches a production cell's preview image so PersonalProductAdapter finds it only once per
 * inflated cell.
 */
package com.garrato.activity;

import com.garrato.view.ScaleImageView;

public class PersonalProductViewHolder {
	final PersonalProductAdapter adapter;
	
	ScaleImageView preview;

	public PersonalProductViewHolder(PersonalProductAdapter adapter) {
		this.adapter = adapter;
	}
}
