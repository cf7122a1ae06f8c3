/*
 * Keeps a frame strip row's image and number views so AdvEditorPageAdapter can reuse them without
 * looking them up again.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AdvEditorPageViewHolder {
    final AdvEditorPageAdapter adapter;

	AdvEditorPageViewHolder(AdvEditorPageAdapter adapter) {
        this.adapter = adapter;
    }
	ImageView imageView;
    TextView textView;
}
