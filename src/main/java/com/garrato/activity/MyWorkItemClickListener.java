/*
 * Opens one of the user's videos for playback: stores the tapped position in MyWorkActivity's
 * currentPosition, tags the video with source 101 and starts PlayVideoActivity for a result with
 * request code 101.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

class MyWorkItemClickListener implements View.OnClickListener {
	final MyWorkAdapter adapter;
	private final VideoB video;
	private final int position;
	
	MyWorkItemClickListener(MyWorkAdapter adapter, int position, VideoB video) {
		this.adapter = adapter;
		this.position = position;
		this.video = video;
	}
	
	@Override
	public void onClick(View v) {
        adapter.activity.currentPosition = position;
        video.setFrom(101);
        adapter.activity.goToForResult(PlayVideoActivity.class, video, 101);
	}
}
