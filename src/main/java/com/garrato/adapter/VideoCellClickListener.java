/*
 * Click listener that hands the video captured when the cell was bound to the adapter's data
 * source, whose playVideo handles the playing.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

/**
 * Plays the video this cell was last bound to.
 */
class VideoCellClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    private final VideoB video;

    VideoCellClickListener(VideoAdapter adapter, VideoB video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        adapter.dataSource.playVideo(video);
    }
}
