/*
 * Opens PlayVideoActivity through the user-centre activity's goTo, passing the video captured when
 * the row was bound. Each click therefore plays that row's own video.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

class VideoClickListener implements View.OnClickListener {
    final EnjoyPreviewAdapter adapter;
    private final VideoB video;

    VideoClickListener(EnjoyPreviewAdapter adapter, VideoB video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.goTo(PlayVideoActivity.class, this.video);
    }
}
