/*
 * Opens a favorited video for playback: records the tapped position and like icon on
 * MyFavoriteActivity, tags the video with source 107 and starts PlayVideoActivity for a result
 * under request code 103.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.ImageView;

import com.app.model.protocol.bean.VideoB;

class MyFavoriteItemClickListener implements View.OnClickListener {
	final MyFavoriteAdapter adapter;
	private final ImageView icon;
	private final VideoB video;
	private final int position;
	
	MyFavoriteItemClickListener(MyFavoriteAdapter adapter, int position, ImageView icon, VideoB video) {
		this.adapter = adapter;
		this.position = position;
		this.icon = icon;
		this.video = video;
	}
	
	@Override
	public void onClick(View v) {
        adapter.activity.currentPosition = position;
        adapter.activity.likeIcon = icon;
        video.setFrom(107);
        adapter.activity.goToForResult(PlayVideoActivity.class, video, 103);
	}
}
