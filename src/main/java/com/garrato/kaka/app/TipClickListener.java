/*
 * Tap handler for the tip popup that always dismisses it first. It then fetches the linked video,
 * taking the id from msg.video for "video" and the video_id of the comment or reward for those
 * models; any other model only dismisses.
 */
package com.garrato.kaka.app;

import android.view.View;

import com.app.model.protocol.MsgP;

 class TipClickListener implements View.OnClickListener {

	final TipManager presenter;
	private final MsgP msg;

	TipClickListener(TipManager presenter,MsgP msg) {
		this.presenter = presenter;
		this.msg = msg;
	}
	
	@Override
	public void onClick(View v) {
		presenter.tipPopup.dismiss();
		if(msg.model.equals("video")){
			presenter.fetchVideo(msg.video.id);
		} else if(msg.model.equals("comment")) {
			presenter.fetchVideo(String.valueOf(msg.comment.video_id));
		}else if(msg.model.equals("reward")) {
			presenter.fetchVideo(String.valueOf(msg.reward.video_id));
		}
	}
}
