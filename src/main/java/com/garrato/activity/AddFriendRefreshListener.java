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
		
		if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
			activity.presenter.refresh();
		} else {
			activity.presenter.refreshSearch(activity.searchInput.getText().toString());	
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
			activity.presenter.loadMore();
		} else {
			activity.presenter.loadMoreSearch(activity.searchInput.getText().toString());	
		}

	}

}
