package com.garrato.activity;

import com.app.model.protocol.bean.Comment;
import com.baoyz.swipemenulistview.g;

class PlayVideoCommentTouchListener implements g {
	final PlayVideoActivity activity;
	
	PlayVideoCommentTouchListener(PlayVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int position) {
	}

	@Override
	public void b(int position) {
	}

	@Override
	public boolean c(int position) {
		// True only for a loaded comment that has both a video id and an id.
		Comment comment = activity.presenter.getComment(position - 1);
		if (comment != null && comment.getVideo_id() != 0 && comment.getId() != 0) {
			return true;
		}
		return false;
	}
}
