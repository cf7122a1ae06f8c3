/*
 * Caches the nickname, avatar and time views of one row for ChatAdapter.
 */
package com.garrato.adapter;

import android.widget.TextView;

import com.app.widget.CircleImageView;

class ItemHolder {
    final ChatAdapter adapter;

    ItemHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nicknameView;
    CircleImageView avatarView;
    TextView timeView;
}
