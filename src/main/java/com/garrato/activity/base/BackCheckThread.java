/*
 * Started on each resume: if the shared isBack flag is set, it clears the flag and starts the back
 * service with false.
 */
package com.garrato.activity.base;

import com.app.ui.BaseActivity;

class BackCheckThread extends Thread {
	final DrawerBaseActivity activity;

	BackCheckThread(final DrawerBaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void run() {

		if (BaseActivity.isBack) {
			BaseActivity.isBack = false;
			this.activity.startBackService(false);
		}
	}
}
