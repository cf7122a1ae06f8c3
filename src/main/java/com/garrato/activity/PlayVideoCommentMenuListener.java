/*
 * Handles taps in a comment's swipe menu on PlayVideoActivity: fetches the comment at the row
 * position from the presenter, then reports it for index 0 or deletes it for index 1, matching the
 * order in which PlayVideoMenuCreator adds the items.
 */
package com.garrato.activity;

import com.app.model.protocol.bean.Comment;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class PlayVideoCommentMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
	final PlayVideoActivity activity;
	
	PlayVideoCommentMenuListener(PlayVideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		Comment comment = activity.presenter.getComment(position);
		switch (index) {
		case 0: // Report
            activity.presenter.reportComment(comment);
			break;
		case 1: // Delete
			activity.presenter.deleteComment(position, comment);
			break;
        default:
            break;
		}
		return false;
	}
}
