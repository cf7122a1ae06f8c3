/*
 * On each resume this clears the shared isBack flag and tells the service the app is back in the
 * foreground.
 */
package com.app.ui;

/**
 * 应用回到前台时,通知Service并重置isBack
 */
class BackIntentThread extends Thread {
	final BaseActivity activity;

	BackIntentThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (BaseActivity.isBack) {
			BaseActivity.isBack = false;
			this.activity.sendBackIntentToService(false);
		}
	}

}
