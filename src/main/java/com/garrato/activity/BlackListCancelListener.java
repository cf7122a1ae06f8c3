/*
 * Negative-button handler for the unblacklist confirm dialog that only dismisses the dialog and
 * leaves the user listed.
 */
package com.garrato.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class BlackListCancelListener implements OnClickListener {

    final BlackListAdapter adapter;

    BlackListCancelListener(BlackListAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
    }
}
