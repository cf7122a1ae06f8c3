/*
 * Runs on the looper of the thread that created it and applies the thumbnails that ThumbnailThread
 * posts as message what 1.
 */
package com.garrato.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ThumbnailHandler extends Handler {
    final VideoCreatePresenter presenter;

    ThumbnailHandler(VideoCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressLint("NewApi")
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                this.presenter.recorder.updatePublishFlag(true);
                ThumbnailResult holder = (ThumbnailResult) message.obj;
                ImageView imageView = holder.imageRef.get();
                // The ImageView is held weakly and may already be gone, and a recycled bitmap
                // cannot be drawn; either case skips the update.
                if (imageView != null && !holder.drawable.getBitmap().isRecycled()) {
                    imageView.setImageDrawable(holder.drawable);
                }
                return;
            default:
                return;
        }
    }
}
