/*
 * Toggles the follow state of the user bound to a FollowedUserAdapter row. A followed user is
 * unfollowed and any other is followed, and the presenter gets the row position and the user id as
 * a string.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class FollowClickListener implements View.OnClickListener {
    final FollowedUserAdapter adapter;
    private final UserB user;
    private final int position;

    FollowClickListener(FollowedUserAdapter adapter, UserB user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (user.isFollowed()) {
            adapter.presenter.unfollowUser(position, String.valueOf(user.getId()));
        } else {
            adapter.presenter.followUser(position, String.valueOf(user.getId()));
        }
    }
}
