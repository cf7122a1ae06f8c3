/*
 * Avatar click handler for a recommended-user row: it keeps its user and asks the adapter's
 * RecommendedUsersPresenter to open that user by id.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class ProfileClickListener implements View.OnClickListener{
    final FriendAdapter adapter;
    private final UserB user;

    ProfileClickListener(FriendAdapter adapter, UserB user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.openUser(user.getId());
    }
}
