/*
 * A posted task that calls its view's onPlayEnd; each GifView reuses one instance.
 */
package com.garrato.view;

/**
 * GIF播放结束后通知GifView
 */
class GifEndRunnable implements Runnable {
	final GifView view;

	GifEndRunnable(GifView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.onPlayEnd();
	}
}
