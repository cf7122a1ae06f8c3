/*
 * Decodes one video frame into an ImageView's bitmap on an executor thread and posts it to the
 * presenter's handler. The view is held weakly, and its tag must equal the path both before and
 * after decoding, so a rebound list cell never gets another video's thumbnail. The size is clamped
 * to the video's own dimensions, and an existing BitmapDrawableWrapper's bitmap is reused.
 */
package com.garrato.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.widget.ImageView;

import com.garrato.kaka.app.KaKaMedia;
import com.garrato.view.BitmapDrawableWrapper;

import java.lang.ref.WeakReference;

class ThumbnailLoader extends Thread {
    final ThumbnailPresenter presenter;
    private WeakReference<ImageView> imageRef = null;
    private String path = null;
    private int width = 0;
    private int height = 0;
    private BitmapDrawable drawable = null;

    public ThumbnailLoader(ThumbnailPresenter presenter, ImageView imageView, String path, int width, int height) {
        super();
        this.presenter = presenter;
        this.imageRef = new WeakReference<>(imageView);
        this.path = path;
        this.width = width;
        this.height = height;
        // The cast throws if the view holds a drawable that is not a BitmapDrawable; a null
        // drawable passes.
        this.drawable = (BitmapDrawable) imageView.getDrawable();
    }

    // 图片控件已回收或已用于其他路径时返回 true
    private boolean isStale() {
        ImageView imageView = this.imageRef.get();
        if (imageView != null) {
            Object tag = imageView.getTag();
            if (tag != null && tag.toString().equals(this.path)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void run() {
        if (!this.isStale()) {
            KaKaMedia media = new KaKaMedia();
            media.openMedia(this.path, false);
            Bitmap bitmap;
            try {
                int w = media.getVideoWidth();
                int h = media.getVideoHeight();
                // Clamps the requested size down to the video's, so 200x200 on a 160x120 video
                // becomes 160x120; the size is never enlarged.
                if (w < this.width) {
                    this.width = w;
                }

                if (h < this.height) {
                    this.height = h;
                }

                // A wrapper from an earlier load is reused as the target, and its bitmap keeps its
                // own size whatever the clamped width and height are.
                if (this.drawable instanceof BitmapDrawableWrapper) {
                    bitmap = this.drawable.getBitmap();
                } else {
                    // A zero or negative size returns early, and the finally block still closes
                    // the media.
                    if (this.width <= 0 || this.height <= 0) {
                        return;
                    }
                    bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    this.drawable = new BitmapDrawableWrapper(bitmap);
                }

                media.readBitmap(bitmap, 0);
            } finally {
                media.closeMedia();
            }
            // Checked again because the view may have been rebound to another path while decoding
            // ran.
            if (!this.isStale() && bitmap != null) {
                Message msg = this.presenter.handler.obtainMessage();
                msg.what = 1;
                msg.obj = new ThumbnailPresenterResult(this.presenter, this.imageRef, this.drawable);
                this.presenter.handler.sendMessage(msg);
            }
        }

    }
}
