/*
 * Opens UserCenterActivity for the user bound at construction when the row is clicked, passing an
 * IdentityForm built from that user's id.
 */
package com.garrato.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.app.model.protocol.bean.UserB;
import com.garrato.param.IdentityForm;

class BlackListItemClickListener implements OnClickListener {

    final BlackListAdapter adapter;
    private final UserB user;

    BlackListItemClickListener(BlackListAdapter adapter, UserB user) {
	this.adapter = adapter;
	this.user = user;
    }

    @Override
    public void onClick(View v) {
	IdentityForm param = new IdentityForm(this.user.getId());
	adapter.activity.goTo(UserCenterActivity.class, param);
    }
}
