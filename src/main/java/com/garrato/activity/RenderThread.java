/*
 * Runs the preview loop on a maximum-priority thread, driven by PreviewActivity.renderState. State
 * 5 sets up the presenter and video, then switches to 0; state 0 draws frames to the surface at
 * the configured interval. State 1 pauses the presenter and waits on this thread's monitor, 2 ends
 * the thread, and 3 releases audio and video every 100 ms. Any exception escaping the loop
 * destroys the presenter and finishes the activity.
 */
package com.garrato.activity;

import android.graphics.Canvas;
import android.util.Log;

import com.app.util.LogUtil;

class RenderThread extends Thread {
  final PreviewActivity activity;

  public RenderThread(final PreviewActivity activity) {
    super("DrawImage");
    this.activity = activity;
    this.setPriority(Thread.MAX_PRIORITY);
  }

  @Override
  public void run() {
    LogUtil.debug("preview run");

    try {
      while (true) {
        if (this.activity.renderState == 5) {
          this.activity.presenter.prepare();
          // Mode 4 selects initMergeVideo; every other mode uses initVideo.
          if (this.activity.presenter.config.mode == 4) {
            this.activity.presenter.initMergeVideo();
          } else {
            this.activity.presenter.initVideo();
          }
          this.activity.surfaceView.setVideoWidth(this.activity.presenter.config.width);
          this.activity.surfaceView.setVideoHeight(this.activity.presenter.config.height);
          this.activity.applyFilter();
          this.activity.presenter.startPreview();
          // State 0 is set last, so drawing starts only after the filter is applied and preview
          // has started.
          this.activity.renderState = 0;
        } else if (this.activity.renderState == 0) {

          // The frame bitmap is created lazily, and once it exists playback seeks to
          // config.startPosition. A null result is retried on the next pass.
          if (this.activity.recordBitmap == null) {
            this.activity.recordBitmap = this.activity.presenter.createFrameBitmap();
            if (this.activity.recordBitmap != null) {
              this.activity.presenter.seekTo(this.activity.presenter.config.startPosition);
            }
            continue;
          }


          final long startTime = System.currentTimeMillis();
          this.activity.presenter.drawFrame(this.activity.recordBitmap);

          final Canvas canvas = this.activity.surfaceHolder.lockCanvas();
          // With no canvas available, the frame is dropped and the interval sleep is skipped.
          if (canvas == null) {
            if (LogUtil.enabled) {
              Log.e("XX", "drawBitmap.canvas:" + canvas);
            }
            continue;
          } else {
            canvas.drawBitmap(this.activity.recordBitmap, null, this.activity.screenRect, null);
            this.activity.surfaceHolder.unlockCanvasAndPost(canvas);
          }

          final long endTime = System.currentTimeMillis();
          // With frameInterval 40 and a frame that took 15 ms, the thread sleeps 25 ms. A frame
          // that takes 40 ms or more gets no sleep.
          if (endTime - startTime < this.activity.presenter.config.frameInterval) {
            try {
              Thread.sleep(this.activity.presenter.config.frameInterval - (endTime - startTime));
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        } else if (this.activity.renderState == 1) {
          if (this.activity.presenter != null) {
            this.activity.presenter.pause();
          }
          synchronized (this.activity.renderThread) {
            try {
              // The state is checked again while holding the lock, so the thread waits only if it
              // is still 1 at that point.
              if (this.activity.renderState == 1) {
                this.activity.renderThread.wait();
              }
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        } else if (this.activity.renderState == 2) {
          return;
        } else if (this.activity.renderState == 3) {

          if (this.activity.presenter != null) {
            this.activity.presenter.releaseAudio();
            this.activity.presenter.releaseVideo();
            // This sleep has no try of its own, so an interrupt here reaches the outer catch and
            // finishes the activity.
            Thread.sleep(100);
          }
        }
      }
    } catch (final Exception e) {
      if (LogUtil.enabled) {
        Log.e("XX", "制作界面出错:" + e.toString());
      }
      this.activity.presenter.onDestroy();
      this.activity.finish();
    }
  }
}
