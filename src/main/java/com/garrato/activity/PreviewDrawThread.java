package com.garrato.activity;

import android.graphics.Canvas;
import android.util.Log;

import com.app.util.LogUtil;
import com.garrato.tool.encode.PreviewPresenter;

/**
 * Plays the preview onto the surface, driven by the activity's renderState: 5 builds the frames
 * of a picked video (fileType 2) or of images (fileType 4), 0 draws one frame per timeStep, 1
 * pauses the sound and waits until resumeRender notifies this thread, 2 ends the thread and 3
 * resets the preview and applies the chosen effects (PreviewPresenter.applyEffect sets the state
 * back to 0 through onEffectReset).
 */
class PreviewDrawThread extends Thread {
	final PreviewActivity activity;

	PreviewDrawThread(final PreviewActivity activity) {
		super("DrawImage");
		this.activity = activity;
		// Runs at the highest thread priority to keep frame timing steady.
		this.setPriority(Thread.MAX_PRIORITY);
	}

	@Override
	public void run() {
		final PreviewPresenter presenter = this.activity.presenter;
		try {
			while (true) {
				final int state = this.activity.renderState;
				if (state == 5) {
					// Building rewrites videoInfo (fileType, size, frame count), so it runs once.
					if (presenter.videoInfo.fileType == 4) {
						presenter.loadImages();
					} else {
						presenter.probeVideo();
					}
					this.activity.applyFilter();
					this.activity.renderState = 0;
				} else if (state == 0) {
					if (this.activity.recordBitmap == null) {
						this.activity.recordBitmap = presenter.getPreviewBitmap();
						if (this.activity.recordBitmap == null) {
							// No frame buffer is open: nothing to play.
							Thread.sleep(100);
							continue;
						}
						// The original sound starts with the first frame, and the background track
						// with it, so both players exist before the sound is muted.
						presenter.setSoundPath(presenter.videoInfo.audio);
						presenter.setSoundEnabled(true);
					}
					final long startTime = System.currentTimeMillis();
					presenter.onFrame(this.activity.recordBitmap);
					final Canvas canvas = this.activity.surfaceHolder.lockCanvas();
					if (canvas != null) {
						canvas.drawBitmap(this.activity.recordBitmap, null, this.activity.screenRect, null);
						this.activity.surfaceHolder.unlockCanvasAndPost(canvas);
					} else if (LogUtil.enabled) {
						Log.e("XX", "drawBitmap.canvas:null");
					}
					// Frames are paced to timeStep: for 40 ms and a 15 ms draw the thread sleeps
					// 25 ms.
					final long spent = System.currentTimeMillis() - startTime;
					if (spent < presenter.videoInfo.timeStep) {
						Thread.sleep(presenter.videoInfo.timeStep - spent);
					}
				} else if (state == 1) {
					presenter.stopMusic();
					// resumeRender notifies on this thread's monitor after setting the state to 0.
					synchronized (this) {
						if (this.activity.renderState == 1) {
							wait();
						}
					}
				} else if (state == 2) {
					return;
				} else if (state == 3) {
					presenter.resetPreview();
					presenter.applyEffect();
				}
			}
		} catch (final InterruptedException e) {
			// onDestroy interrupts the thread after requesting the stop.
		} catch (final Exception e) {
			if (LogUtil.enabled) {
				Log.e("XX", "制作界面出错:" + e.toString());
			}
			presenter.onDestroy();
			this.activity.finish();
		}
	}
}
