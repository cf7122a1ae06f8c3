/*
 * Caches a video cell's cover, avatar and distance label views so VideoAdapter finds them once per
 * inflated cell.
 */
package com.garrato.adapter;

import android.widget.TextView;

import com.app.widget.CircleImageView;
import com.garrato.view.ScaleImageView;

class VideoViewHolder {
    final VideoAdapter adapter;
    ScaleImageView cover;
    CircleImageView avatar;
    TextView likeCount;

    VideoViewHolder(VideoAdapter adapter) {
        this.adapter = adapter;
    }
}
