package com.garrato.activity;

import com.app.model.protocol.bean.Comment;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class PlayVideoCommentTouchListener implements SwipeMenuListView.OnSwipeListener {
	final PlayVideoActivity activity;
	
	PlayVideoCommentTouchListener(PlayVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}

	@Override
	public boolean canSwipe(int position) {
		// True only for a loaded comment that has both a video id and an id.
		Comment comment = activity.presenter.getComment(position - 1);
		if (comment != null && comment.getVideo_id() != 0 && comment.getId() != 0) {
			return true;
		}
		return false;
	}
}
