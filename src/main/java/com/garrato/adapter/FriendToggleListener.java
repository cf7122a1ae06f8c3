/*
 * Follow-icon click handler for a recommended-user row. It checks the user's isFollowed state when
 * clicked and calls markUnfollowed or markFollowed on the presenter, passing the user id as a
 * string and then the row position.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class FriendToggleListener implements View.OnClickListener{
    final FriendAdapter adapter;
    private final UserB user;
    private final int position;

    FriendToggleListener(FriendAdapter adapter, UserB user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        if (user.isFollowed()) {
            adapter.presenter.markUnfollowed(String.valueOf(user.getId()), position);
        } else {
            adapter.presenter.markFollowed(String.valueOf(user.getId()), position);
        }
    }
}
