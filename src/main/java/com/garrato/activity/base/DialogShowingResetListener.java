/*
 * Attached to each net dialog in showNetDialog; clearing LogSwitch.enabled on dismiss lets the
 * next net dialog be shown.
 */
package com.garrato.activity.base;

import android.content.DialogInterface;

import com.app.util.LogSwitch;

class DialogShowingResetListener implements DialogInterface.OnDismissListener {
	final KKDrawerBaseActivity activity;

	DialogShowingResetListener(final KKDrawerBaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		LogSwitch.enabled = false;
	}
}
