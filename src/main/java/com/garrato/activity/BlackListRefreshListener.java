/*
 * Pull-to-refresh callback for the blacklist ListView that asks the activity's presenter to reload
 * the blacklist.
 */
package com.garrato.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Only a pull down (onPullDownToRefresh) triggers a refresh of the blacklist.
 */
class BlackListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final BlackListActivity activity;

    BlackListRefreshListener(BlackListActivity activity) {
	this.activity = activity;
    }

    /**
     * 刷新黑名单
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	// The reload goes only through the presenter; this listener neither ends the refresh state nor
	// touches the adapter.
	activity.presenter.reloadBlacklist();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
