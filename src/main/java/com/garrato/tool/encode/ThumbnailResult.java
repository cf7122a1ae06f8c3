/*
 * Pairs an item view with the drawable to show in it; ThumbnailThread sends it as message 0 for
 * PreviewHandler to apply.
 */
package com.garrato.tool.encode;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

class ThumbnailResult {
	final PreviewPresenter presenter;
	public ImageView view;
	public BitmapDrawable drawable;

	public ThumbnailResult(PreviewPresenter presenter,
			ImageView imageView, BitmapDrawable drawable) {
		this.presenter = presenter;
		this.view = null;
		this.drawable = null;
		this.view = imageView;
		this.drawable = drawable;
	}
}
