/*
 * Click listener for one AddFriendAdapter row: a tap opens the profile of the row's user, using
 * the user's id, through the adapter's activity.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.UserB;

//item点击事件
class AddFriendUserClickListener implements View.OnClickListener {
    final AddFriendAdapter adapter;
    private final UserB user;
    AddFriendUserClickListener(AddFriendAdapter adapter, UserB user) {
        this.adapter = adapter;
        this.user = user;
    }
    @Override
    public void onClick(View v) {
    	adapter.activity.openUserProfile(user.getId());
    }
}
