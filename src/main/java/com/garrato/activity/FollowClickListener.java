/*
 * Follow button handler for an AddFriendAdapter row; it toggles the follow state of the row's user
 * through the activity's presenter.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.UserB;

//关注点击事件
class FollowClickListener implements View.OnClickListener {
    final AddFriendAdapter adapter;
    private final UserB user;
    private final int position;
    FollowClickListener(AddFriendAdapter adapter, UserB user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }
    @Override
    public void onClick(View v) {

        // A followed user is unfollowed and any other is followed; the id goes as a string,
        // together with the row position.
        if(user.isFollowed()){
            adapter.activity.presenter.unfollowUser(String.valueOf(user.getId()), position);
        }else{
            adapter.activity.presenter.followUser(String.valueOf(user.getId()), position);
        }
    }
}
