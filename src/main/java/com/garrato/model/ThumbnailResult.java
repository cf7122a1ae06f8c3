/*
 * Carries a finished thumbnail from a ThumbnailLoader pool thread to ThumbnailHandler in
 * Message.obj, holding a weak reference to the target view and the drawable to set.
 */
package com.garrato.model;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ThumbnailResult {
	final LocalMediaPresenter presenter;

	public ThumbnailResult(LocalMediaPresenter presenter,
			WeakReference<ImageView> viewRef, BitmapDrawable drawable2) {
		this.presenter = presenter;
		this.viewRef = null;
		this.drawable = null;
		this.viewRef = viewRef;
		drawable = drawable2;
	}

	public BitmapDrawable drawable;
	public WeakReference<ImageView> viewRef;
}
