/*
 * Caches the preview and length views of one video row, along with the position last bound to it.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.TextView;

class VideoItemHolder {
    ImageView previewImage;
    TextView lengthText;
    final VideoListAdapter adapter;
    int boundPosition;

    VideoItemHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
        // -1 matches no list index, so the first bind always loads a thumbnail.
        this.boundPosition = -1;
    }
}
