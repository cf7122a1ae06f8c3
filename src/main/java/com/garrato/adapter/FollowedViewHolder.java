/*
 * Caches the child views of one FollowedUserAdapter row, found once at inflation, so later binds
 * skip the view lookups.
 */
package com.garrato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;

class FollowedViewHolder {
    final FollowedUserAdapter adapter;
    TextView nickname;
    CircleImageView avatar;
    ImageView gender;
    ImageView followButton;

    FollowedViewHolder(FollowedUserAdapter adapter) {
        this.adapter = adapter;
    }
}
