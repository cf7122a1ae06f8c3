/*
 * Closes the range dialog when its cancel button is pressed and does nothing else; the stored
 * parent listener is never read.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class CopyRangeCancelListener implements DialogInterface.OnClickListener {

	final CopyMenuClickListener parent;

	CopyRangeCancelListener(final CopyMenuClickListener advPositionClickListener) {
		super();
		this.parent = advPositionClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {

		dialog.dismiss();
	}

}
