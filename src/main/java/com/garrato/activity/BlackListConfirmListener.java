/*
 * Positive-button handler for the unblacklist dialog that asks the presenter, through the
 * adapter's activity, to unblacklist the bound user by its id as a string, then dismisses the
 * dialog.
 */
package com.garrato.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.app.model.protocol.bean.UserB;

class BlackListConfirmListener implements OnClickListener {

    final BlackListAdapter adapter;
    private final UserB user;

    BlackListConfirmListener(BlackListAdapter adapter, UserB user) {
	this.adapter = adapter;
	this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	adapter.activity.presenter.unblackUser(String.valueOf(this.user.getId()));
	dialog.dismiss();
    }

}
