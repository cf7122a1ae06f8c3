/*
 * Card click handler that keeps the video it was made for and asks the adapter's
 * FollowedVideoListPresenter to play it.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

class VideoClickListener implements View.OnClickListener{
    final VideoGridAdapter adapter;
    private final VideoB video;

    VideoClickListener(VideoGridAdapter adapter, VideoB video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.playVideo(video);
    }
}
