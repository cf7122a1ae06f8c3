/*
 * Handles a net dialog's positive button: dismisses the dialog, then reports button type 0 to the
 * listener with a null dialog. An exception from the listener's action, such as opening the
 * network or settings, is caught and printed instead of escaping the click.
 */
package com.garrato.activity.base;

import android.content.DialogInterface;

import com.app.ui.DialogClickListener;

class PositiveDialogListener implements DialogInterface.OnClickListener {
	final KKDrawerBaseActivity activity;
	private final DialogClickListener listener;

	PositiveDialogListener(final KKDrawerBaseActivity baseActivity,
			final DialogClickListener listener) {
		this.activity = baseActivity;
		this.listener = listener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		try {
			this.listener.onClick(null, 0);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
