/*
 * Holds the four views of one comment row; CommentAdapter.getView stores it as the row's tag so
 * recycled rows reuse it.
 */
package com.garrato.adapter;

import android.widget.TextView;

import com.app.widget.CircleImageView;

class CommentHolder {
    final CommentAdapter adapter;

    CommentHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    TextView timeView;
    CircleImageView avatarView;
    TextView nicknameView;
    TextView contentView;
}
