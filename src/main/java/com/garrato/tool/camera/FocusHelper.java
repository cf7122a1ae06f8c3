package com.garrato.tool.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.app.util.LogUtil;

/**
 * Keeps the camera in focus while the preview runs. In "auto" or "macro" focus mode it focuses
 * again 2 s after each focus ends, until stop. autoFocus focuses at once in any mode, cancelling a
 * focus still running so that newly set focus areas are used.
 */
class FocusHelper implements Camera.AutoFocusCallback {

	private final long interval = 2000;
	private final Camera camera;
	private final boolean useAutoFocus;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable nextFocus = new Runnable() {
		@Override
		public void run() {
			autoFocus();
		}
	};
	private boolean stopped = true;
	private boolean focusing = false;

	FocusHelper(Camera camera) {
		this.camera = camera;
		String mode = null;
		try {
			mode = camera.getParameters().getFocusMode();
		} catch (RuntimeException e) {
			LogUtil.error("XX", "对焦模式错误:" + e.getMessage());
		}
		useAutoFocus = "auto".equals(mode) || "macro".equals(mode);
	}

	synchronized void start() {
		stopped = false;
		if (useAutoFocus) {
			autoFocus();
		}
	}

	synchronized void autoFocus() {
		handler.removeCallbacks(nextFocus);
		try {
			if (focusing) {
				camera.cancelAutoFocus();
			}
			camera.autoFocus(this);
			focusing = true;
		} catch (RuntimeException e) {
			// The camera was released or is not previewing.
			focusing = false;
			LogUtil.error("XX", "自动对焦错误:" + e.getMessage());
		}
	}

	@Override
	public synchronized void onAutoFocus(boolean success, Camera camera) {
		focusing = false;
		if (!stopped && useAutoFocus) {
			handler.postDelayed(nextFocus, interval);
		}
	}

	synchronized void stop() {
		stopped = true;
		handler.removeCallbacks(nextFocus);
		if (focusing) {
			try {
				camera.cancelAutoFocus();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			focusing = false;
		}
	}
}
