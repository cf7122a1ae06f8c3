/*
 * Caches the text, avatar and cover views of one video card; its text view shows the relative
 * creation time.
 */
package com.garrato.adapter;

import android.widget.TextView;

import com.app.widget.CircleImageView;
import com.garrato.view.ScaleImageView;

class VideoGridHolder {
    final VideoGridAdapter adapter;

    VideoGridHolder(VideoGridAdapter adapter) {
        this.adapter = adapter;
    }

    TextView likeCountView;
    CircleImageView avatarView;
    ScaleImageView coverView;
}
