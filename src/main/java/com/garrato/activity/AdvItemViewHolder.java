/*
 * Holds an ImageButton together with its row and column, plus the owning editor activity.
 */
package com.garrato.activity;

import android.widget.ImageButton;

class AdvItemViewHolder {

	final AdvEditorActivity owner;
	ImageButton button;
	int row;
	int column;
	
	AdvItemViewHolder(AdvEditorActivity owner) {
		this.owner = owner;
	}
}
