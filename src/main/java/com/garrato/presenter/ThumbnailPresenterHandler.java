/*
 * Applies a decoded thumbnail on the handler's thread. It sets the drawable only if the weak
 * reference still holds a view and the bitmap has not been recycled.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ThumbnailPresenterHandler extends Handler {
    final ThumbnailPresenter presenter;
    ThumbnailPresenterHandler(ThumbnailPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            ThumbnailPresenterResult result = (ThumbnailPresenterResult) message.obj;
            ImageView imageView = result.imageRef.get();
            // The tag is not compared again here, so this relies on the loader's final isStale
            // check.
            if (imageView != null && !result.drawable.getBitmap().isRecycled()) {
                imageView.setImageDrawable(result.drawable);
            }
        }
    }
}
