package com.garrato.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Carries the drawable and the weak view reference from a loader thread to ThumbnailPresenterHandler. The
 * view may be gone by the time it arrives.
 */
class ThumbnailPresenterResult {
    final ThumbnailPresenter presenter;
    public WeakReference<ImageView> imageRef = null;
    public BitmapDrawable drawable = null;
    public ThumbnailPresenterResult(ThumbnailPresenter presenter, WeakReference imageRef, BitmapDrawable drawable) {
        this.presenter = presenter;
        this.imageRef = imageRef;
        this.drawable = drawable;
    }
}
