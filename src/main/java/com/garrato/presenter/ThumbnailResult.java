/*
 * Carries a thumbnail drawable and a weak ImageView reference from ThumbnailThread to
 * ThumbnailHandler through Message.obj; the weak reference lets the view be collected while the
 * thread runs.
 */
package com.garrato.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ThumbnailResult {
    public BitmapDrawable drawable;
    public WeakReference<ImageView> imageRef;
    final VideoCreatePresenter presenter;

    public ThumbnailResult(VideoCreatePresenter presenter, WeakReference<ImageView> imageRef, BitmapDrawable drawable) {
        this.presenter = presenter;
        this.imageRef = null;
        this.drawable = null;
        this.imageRef = imageRef;
        this.drawable = drawable;
    }
}
