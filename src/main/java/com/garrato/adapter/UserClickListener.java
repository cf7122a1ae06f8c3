/*
 * Opens the profile of the user bound to a FollowedUserAdapter row by passing that user's id to
 * the presenter's openUserProfile.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class UserClickListener implements View.OnClickListener {
    final FollowedUserAdapter adapter;
    private final UserB user;

    UserClickListener(FollowedUserAdapter adapter, UserB user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.openUserProfile(user.getId());
    }
}
