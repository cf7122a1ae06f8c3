/*
 * Positive button of the net-unable dialog: calls openNetwork on the activity's current presenter
 * and starts polling with the opening message and up to 10 checks; the negative button does
 * nothing.
 */
package com.garrato.activity.base;

import android.app.Dialog;

import com.app.ui.DialogClickListener;
import com.garrato.kaka.app.R;

class OpenNetworkListener implements DialogClickListener {
	final KKDrawerBaseActivity activity;

	OpenNetworkListener(final KKDrawerBaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onClick(final Dialog dialog, final int buttonType) {
		if (buttonType == 0) {
			this.activity.createPresenter().openNetwork();
			this.activity.startNetPolling(R.string.net_unable_opening_net, 10);
		}
	}
}
