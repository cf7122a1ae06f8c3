/*
 * Opens a video from the enjoyed list: records the tapped position on PersonalActivity, tags the
 * video with source 103 and starts PlayVideoActivity for a result under request code 103.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

class PersonalEnjoyItemClickListener implements View.OnClickListener {
	final PersonalEnjoyAdapter adapter;
	private final VideoB video;
	private final int position;

	PersonalEnjoyItemClickListener(PersonalEnjoyAdapter adapter, int position, VideoB video) {
		this.adapter = adapter;
		this.position = position;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
        adapter.activity.currentPosition = position;
        video.setFrom(103);
        adapter.activity.goToForResult(PlayVideoActivity.class, video, 103);
	}
}
