/*
 * Caches a local work cell's views and the position of its last thumbnail load; -1 means none yet.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.ImageView;

class LocalWorksViewHolder {
	final LocalWorksActivity activity;

	ImageView image;
	View checkView;
	int position;
	
	LocalWorksViewHolder(LocalWorksActivity activity) {
		this.activity = activity;
		position = -1;
    }
}
