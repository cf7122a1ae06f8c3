/*
 * Caches the nickname, avatar, gender and follow views of one followed-user row; FollowedAdapter
 * stores it as the row's tag so the row can be reused.
 */
package com.garrato.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.widget.CircleImageView;

class FollowedHolder {
    final FollowedAdapter adapter;

    FollowedHolder(FollowedAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nicknameView;
    CircleImageView avatarView;
    ImageView genderView;
    ImageView followView;
}
