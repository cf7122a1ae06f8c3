/*
 * Caches the avatar, nickname, content, time and badge views of one conversation row so
 * PrivateMessageAdapter looks them up once per inflation.
 */
package com.garrato.adapter;

import android.widget.TextView;

import com.app.widget.CircleImageView;

class PrivateMessageViewHolder {
    final PrivateMessageAdapter adapter;
    CircleImageView avatar;
    TextView nickname;
    TextView content;
    TextView time;
    TextView count;

    PrivateMessageViewHolder(PrivateMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
