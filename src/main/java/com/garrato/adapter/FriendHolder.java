/*
 * Caches the avatar, nickname, gender and follow views of one recommended-user row; FriendAdapter
 * keeps it in the row's tag.
 */
package com.garrato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;

public class FriendHolder {
    final FriendAdapter adapter;

    public FriendHolder(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nicknameView;
    CircleImageView avatarView;
    ImageView genderView;
    ImageView followView;
}
