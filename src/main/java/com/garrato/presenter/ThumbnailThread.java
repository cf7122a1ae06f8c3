/*
 * Builds a video thumbnail off the calling thread and posts it to the presenter's handler. With no
 * file path it takes the recorder's current bitmap. With a path it opens the video, fits its
 * aspect ratio into the requested size, and reads an image into a bitmap, reusing the ImageView's
 * bitmap when that is already a BitmapDrawableWrapper.
 */
package com.garrato.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.app.util.LogUtil;
import com.garrato.kaka.app.KaKaMedia;
import com.garrato.view.BitmapDrawableWrapper;

import java.lang.ref.WeakReference;

class ThumbnailThread extends Thread {
    final VideoCreatePresenter presenter;
    private WeakReference<ImageView> imageRef = null;
    private String filePath = null;
    private int width = 0;
    private int height = 0;
    private BitmapDrawable drawable = null;

    public ThumbnailThread(VideoCreatePresenter presenter, ImageView imageView, String videoPath, int width, int height) {
        this.presenter = presenter;
        this.imageRef = new WeakReference<>(imageView);
        this.filePath = videoPath;
        this.width = width;
        this.height = height;
        // The drawable is read now, on the constructing thread, for the reuse check in run.
        this.drawable = (BitmapDrawable) imageView.getDrawable();
    }

    @Override
    public void run() {
        Bitmap bmp;
        if (TextUtils.isEmpty(this.filePath)) {
            bmp = this.presenter.recorder.getBitmap();
            this.presenter.recorder.showBitmap(bmp);
            this.drawable = new BitmapDrawableWrapper(bmp);
        } else {
            KaKaMedia media = new KaKaMedia();
            media.openMedia(this.filePath, false);
            int w = media.getVideoWidth();
            int h = media.getVideoHeight();
            // keep the video's aspect ratio within the requested size
            if (w > h) {
                // Example: a 1280x720 video with requested width 230 gives height 720/1280*230 =
                // 129.375, truncated to 129. A video that is not wider than tall instead keeps the
                // height and scales the width.
                this.height = (int) (((float) h / ((float) w)) * ((float) this.width));
            } else {
                this.width = (int) (((float) w / ((float) h)) * ((float) this.height));
            }
            // Odd sizes above 2 are lowered by one, so 129 becomes 128; sizes of 1 or 2 stay as
            // they are.
            if (this.width % 2 != 0 && this.width > 2) {
                this.width--;
            }
            if (this.height % 2 != 0 && this.height > 2) {
                this.height--;
            }
            if (LogUtil.enabled) {
                Log.d("XX", "缩略图宽高:" + this.width + "," + this.height);
            }
            // A reused wrapper bitmap keeps its own size, so the width and height computed above
            // apply only to a newly created bitmap.
            if (this.drawable instanceof BitmapDrawableWrapper) {
                bmp = this.drawable.getBitmap();
            } else {
                // Sizes that came out 0 are raised to 1, because createBitmap needs positive
                // sizes. For example, a video reporting 0x0 gives 0/0, a NaN that casts to 0.
                if (this.width <= 0) {
                    this.width = 1;
                }
                if (this.height <= 0) {
                    this.height = 1;
                }
                bmp = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                this.drawable = new BitmapDrawableWrapper(bmp);
            }
            media.readBitmap(bmp, 0);
            media.closeMedia();
        }
        if (bmp != null) {
            Message message = this.presenter.handler.obtainMessage();
            message.what = 1;
            message.obj = new ThumbnailResult(this.presenter, this.imageRef, this.drawable);
            this.presenter.handler.sendMessage(message);
        }
    }
}
