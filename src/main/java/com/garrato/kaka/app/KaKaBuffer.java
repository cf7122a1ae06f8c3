/*
 * Java front end to a native frame buffer in the kaka library, kept behind an int handle where 0
 * means nothing is open. A caller opens a file or stream context, then writes frames or bitmaps,
 * reads frames back into a Bitmap, rewinds or saves, and finally calls release. Every public
 * method takes one static lock, so calls from all instances run one at a time. While the handle is
 * 0, each native call other than opening is skipped.
 */
package com.garrato.kaka.app;

import android.content.Context;
import android.graphics.Bitmap;

public class KaKaBuffer {

    static {

	// If the library fails to load, the error is only printed, and any later native call then
	// throws UnsatisfiedLinkError.
	try {
	    System.loadLibrary("kaka");
	} catch (UnsatisfiedLinkError e) {
	    e.printStackTrace();
	}
    }


	private int handle = 0;
	private final static Object lock = new Object();
	
	
	private static native int open(Context cxt, String path, int type, int w, int h, int v);

	private static native void addBitmap(int native_context, Bitmap bitmap, int index, int milisecond, boolean check);

	private static native void addFrameV(int native_context, int type, byte[] data, int length,  boolean original,  int index);

	private static native void save(int inst);

	private static native void close(int inst);

	private static native void resetPlay(int inst);

	private static native void getFrameV(int native_context, Bitmap bitmap, int width, int height, boolean keyFrame, boolean check);


	public void release() {
	    synchronized (lock) {
		if (handle != 0) {
		    close(handle);
		}
		// Cleared even when already 0, so release can be called repeatedly.
		handle = 0;
	    }
	}

	public void openByType(int type, String path, int w, int h, int v) {
	    synchronized (lock) {
		// Type 1 opens a stream with formatSecondary (28) and type 0 a file with formatDefault
		// (0); any other value opens nothing. The nested synchronized blocks re-enter the same
		// monitor, which Java allows.
		if (type == 1) {
		    openStream(path, w, h, v);
		} else if (type == 0) {
		    openFile(path, w, h, v);
		}
	    }
	}

	public void openFile(String path, int w, int h, int v) {
	    synchronized (lock) {
		// Ignored while a context is already open; call release() first to reopen.
		if (handle == 0) {
		    handle = open(KKApplication.context, path, formatDefault, w, h, v);
		}
	    }
	}

	public void openStream(String path, int w, int h, int v) {
	    synchronized (lock) {
		if (handle == 0) {
		    handle = open(KKApplication.context, path, formatSecondary, w, h, v);
		}
	    }
	}

	public void rewind() {
	    synchronized (lock) {
		if (handle != 0) {
		    resetPlay(handle);
		}
	    }
	}

	public void writeFrame(int type, byte[] data, int length, int index) {
	    synchronized (lock) {
		if (handle != 0) {
		    addFrameV(handle, type, data, length, true, index);
		}
	    }
	}

	public void readFrame(Bitmap bitmap, int index, int len, boolean optimize) {
	    synchronized (lock) {
		if (handle != 0) {
		    // Passes optimize as keyFrame and true as check; readFrameDefault passes false for
		    // both.
		    getFrameV(handle, bitmap, index, len, optimize, true);
		}
	    }
	}

	public void readFrameDefault(Bitmap bitmap, int index, int len) {
	    synchronized (lock) {
		if (handle != 0) {
		    getFrameV(handle, bitmap, index, len, false, false);
		}
	    }
	}

	public void appendBitmapCached(Bitmap bitmap, int i, int duration) {
	    synchronized (lock) {
		if (handle != 0) {
		    addBitmap(handle, bitmap, i, duration, true);
		}
	    }
	}

	public void updateFrame(Bitmap bitmap, int i, int duration) {
	    synchronized (lock) {
		if (handle != 0) {
		    addBitmap(handle, bitmap, i, duration, false);
		}
	    }
	}

	public void saveFile() {
	    synchronized (lock) {
		if (handle != 0) {
		    save(handle);
		}
	    }
	}

	public static int bufferCount = 3;
	public static int stateIdle = 0;
	public static int stateActive = 1;

	public final int formatDefault = 0;
	public final int formatSecondary = 28;
	public final int formatPrimary = 26;

}
