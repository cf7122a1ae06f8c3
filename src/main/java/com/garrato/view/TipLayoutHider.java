/*
 * Delayed task that slides the tip bar back up once its stay time ends.
 */
package com.garrato.view;

/**
 * 提示条停留时间到后把它收起
 */
class TipLayoutHider implements Runnable {
	final TipRelativeLayout layout;

	TipLayoutHider(TipRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.hideTip();
	}
}
