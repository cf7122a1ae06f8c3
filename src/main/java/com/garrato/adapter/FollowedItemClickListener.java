/*
 * Row click handler that keeps the user shown when it was attached and asks the adapter's
 * VideoLikeUsersPresenter to open that user by id.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.UserB;

class FollowedItemClickListener implements View.OnClickListener{
    final FollowedAdapter adapter;
    private final UserB user;

    FollowedItemClickListener(FollowedAdapter adapter, UserB user) {
        this.adapter = adapter;
        this.user = user;
    }


    @Override
    public void onClick(View v) {
        adapter.presenter.openUser(user.getId());
    }
}
