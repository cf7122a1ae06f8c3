/*
 * Wraps a native encoder from the kaka library that builds output from bitmaps, raw buffers and
 * audio tracks. A context is opened with openFile or openWithKey, configured with resolution,
 * frame rate and audio, fed with encodeBitmap or encodeBuffer, then ended with finish or close2.
 * While the handle is 0 the native calls are skipped and encodeBitmap returns -1.
 */
package com.garrato.kaka.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.app.util.LogUtil;

public class KaKaBuilder {

	static{
		try {
			System.loadLibrary("kaka");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}


	public int typeVideo = 0;

	public int typeAudio = 1;

	public int typeImage = 2;

	/**
	 * Only finish and close2 synchronize on this per-instance lock.
	 */
	private Object lock = new Object();

	private int handle = 0;
	private static native int open(Context cxt,String path, byte[] payload, int type,boolean enableKey);

	private static native void setResolution(int native_context, int w, int h);

	private static native int make(int native_context, long width, Bitmap bitmap, boolean reset);

	private static native void setFps(int native_context, double fSec);

	private static native int encodeBufferA(int native_context, long unitUs, byte[] data, int length);

	private static native void close(int native_context, String path);

	private static native void setOriginalAudio(int native_context, String index, int channel);

	private static native void setBackAudio(int native_context, String index, long v, long v1, int flags);


	public KaKaBuilder() {
		super();
	}

	public void setVideoResolution(int width, int height) {

		if (handle != 0) {
			setResolution(handle, width, height);
		}
	}

	public void setFrameRate(double fTimeUs) {
		// Logs only when LogUtil.enabled is set.
		if(LogUtil.enabled)Log.d("XX", "KaKaBuilder.setFps,context:"+handle);
		if (handle != 0) {
			setFps(handle, fTimeUs);

		}
	}

	public void encodeBuffer(long unitUs, byte[] data, int length) {
		if (handle != 0) {
			encodeBufferA(handle, unitUs, data, length);

		}
	}


	public void openFile(String path, int flag) {
		openWithKey(path, null, flag,false);
	}

	public void openWithKey(String path, String payload, int flag,boolean enableKey) {
		// A second open is ignored until finish or close2 resets the handle to 0.
		if (handle == 0) {
			byte[] as = null;
			// A null or empty payload, or one whose encoding throws, reaches the native open as a
			// null array.
			if (!TextUtils.isEmpty(payload)) {
				try {
					as = payload.getBytes("utf-8");
				} catch (Exception e) {

				}
			}
			handle = open(KKApplication.context, path, as, flag,enableKey);
		}

	}

	/**
	 * finish hands the output path to the native close, while close2 passes null; both leave the
	 * handle at 0.
	 */
	public void finish(String path) {
		synchronized (lock) {
			if (handle != 0) {
				close(handle, path);
			}
			handle = 0;
		}
	}

	public void close2() {
		synchronized (lock) {
			if (handle != 0) {
				close(handle, null);
			}
			handle = 0;
		}
	}

	public void addBackgroundAudio(String path, long millisecond, long millisecond1, int width) {
		if (handle != 0) {
			setBackAudio(handle, path, millisecond,millisecond1, width);
		}
	}


	public void selectOriginalAudio(String path, int i) {
		if (handle != 0) {
			setOriginalAudio(handle, path,i);
		}

	}

	public int encodeBitmap(long ms, Bitmap bitmap, boolean reset) {
		if (handle != 0) {
			return make(handle, 0L, bitmap, reset);
		} else {
			return -1;
		}
	}

}
