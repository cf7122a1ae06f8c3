package com.garrato.tool.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Plays a scene clip frame by frame into a bitmap, once, starting startTime ms into the clip.
 * Each readFrame draws the clip frame at the current time scaled to the bitmap and moves on by
 * frameStep ms (25 frames a second). Past the end of the clip nothing more is drawn and the
 * listener is told once.
 */
class SceneOverlay {

	private final int frameStep = 40;
	private final int startTime;
	private MediaMetadataRetriever retriever = null;
	private TransitionListener listener = null;
	private long duration = 0;
	private long position = 0;
	private boolean ended = false;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	SceneOverlay(int startTime) {
		this.startTime = startTime;
	}

	/**
	 * Opens the clip at path. Returns false, with nothing open, when the file cannot be read or
	 * has no duration.
	 */
	boolean open(String path, TransitionListener listener) {
		close();
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(path);
			String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			duration = TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
		} catch (RuntimeException e) {
			duration = 0;
		}
		if (duration <= 0) {
			close();
			return false;
		}
		this.listener = listener;
		position = startTime;
		ended = false;
		return true;
	}

	void readFrame(Bitmap bitmap) {
		if (retriever == null || ended) {
			return;
		}
		if (position > duration) {
			ended = true;
			if (listener != null) {
				listener.onTransitionEnd();
			}
			return;
		}
		Bitmap frame = null;
		try {
			// The retriever takes microseconds.
			frame = retriever.getFrameAtTime(position * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		if (frame != null) {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
			frame.recycle();
		}
		position += frameStep;
	}

	void close() {
		if (retriever != null) {
			try {
				retriever.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			retriever = null;
		}
		listener = null;
		duration = 0;
		ended = false;
	}
}
