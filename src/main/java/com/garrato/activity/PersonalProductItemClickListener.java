/*
 * Opens one of the profile's productions: stores the tapped position in PersonalActivity's
 * currentPosition, tags the video with source 101 and starts PlayVideoActivity for a result with
 * request code 101, the same values MyWorkItemClickListener uses.
 */
package com.garrato.activity;

import android.view.View;

import com.app.model.protocol.bean.VideoB;

class PersonalProductItemClickListener implements View.OnClickListener {
	final PersonalProductAdapter adapter;
	private final VideoB video;
	private final int position;
	
	PersonalProductItemClickListener(PersonalProductAdapter adapter, int position, VideoB video) {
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
