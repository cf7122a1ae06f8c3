/*
 * Follow-icon click handler for a followed-user row. It reads the user's isFollowed state at click
 * time and asks the presenter to unfollow if it is set or follow if it is not, passing the row
 * position and the user id as a string.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class FollowedToggleListener implements View.OnClickListener{
    final FollowedAdapter adapter;
    private final UserB user;
    private final int position;

    FollowedToggleListener(FollowedAdapter adapter, UserB user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        if (user.isFollowed()) {
            adapter.presenter.unfollowAt(position, String.valueOf(user.getId()));
        } else {
            adapter.presenter.followAt(position, String.valueOf(user.getId()));
        }
    }
}
