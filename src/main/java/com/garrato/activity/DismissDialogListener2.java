package com.garrato.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the copy-range dialog; it only closes the dialog.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {

	final CopyMenuClickListener parent;

	DismissDialogListener2(final CopyMenuClickListener advPositionClickListener) {
		super();
		this.parent = advPositionClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		dialog.dismiss();
	}

}
