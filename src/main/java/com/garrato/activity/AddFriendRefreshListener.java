/*
 * Routes pull-to-refresh gestures on the add-friend list to the activity's presenter. Whether the
 * search box is empty decides between the plain user list and a search for its text. Pulling down
 * reloads the chosen list, and pulling up asks for more of it.
 */
package com.garrato.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddFriendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>{
	
	final AddFriendActivity activity;

	

	AddFriendRefreshListener(AddFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// The text is not trimmed before this check, so text made only of spaces counts as a
		// search term.
		if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
			activity.presenter.refreshUsers();
		} else {
			activity.presenter.searchUsers(activity.searchInput.getText().toString());	
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
			activity.presenter.loadMoreUsers();
		} else {
			activity.presenter.loadMoreSearchUsers(activity.searchInput.getText().toString());	
		}

	}

}
