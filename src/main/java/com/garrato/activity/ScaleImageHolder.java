package com.garrato.activity;

import com.garrato.view.ScaleImageView;

/**
 * View holder for a VideoListAdapter row; imageView is filled in after construction.
 */
public class ScaleImageHolder {
    ScaleImageView imageView;
    final VideoListAdapter adapter;

    public ScaleImageHolder(VideoListAdapter adapter) {
        this.adapter = adapter;
    }
}
