/*
 * Handles a net dialog's negative button: dismisses the dialog, then reports button type 1 to the
 * listener with a null dialog. Unlike the positive path, an exception from the listener is not
 * caught here.
 */
package com.garrato.activity.base;

import android.content.DialogInterface;

import com.app.ui.DialogClickListener;

class NegativeDialogListener implements DialogInterface.OnClickListener {
	final KKDrawerBaseActivity activity;
	private final DialogClickListener listener;

	NegativeDialogListener(final KKDrawerBaseActivity baseActivity,
			final DialogClickListener listener) {
		this.activity = baseActivity;
		this.listener = listener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		this.listener.onClick(null, 1);
	}
}
