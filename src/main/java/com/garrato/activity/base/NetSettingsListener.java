/*
 * Listener for the dialog shown once retries run out: button type 0 opens the wireless settings
 * through the retry task's activity, and type 1 does nothing.
 */
package com.garrato.activity.base;

import android.app.Dialog;

import com.app.ui.DialogClickListener;

class NetSettingsListener implements DialogClickListener {
	final NetRetryRunnable retryTask;

	NetSettingsListener(final NetRetryRunnable retryRunnable) {
		this.retryTask = retryRunnable;
	}

	@Override
	public void onClick(final Dialog dialog, final int buttonType) {
		if (buttonType == 0) {
			this.retryTask.activity.openWirelessSettings();
		}
	}
}
