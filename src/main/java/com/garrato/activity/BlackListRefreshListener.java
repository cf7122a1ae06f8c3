package com.garrato.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Only callback a triggers a refresh of the blacklist.
 */
class BlackListRefreshListener implements com.handmark.pulltorefresh.library.k<ListView> {

    final BlackListActivity activity;

    BlackListRefreshListener(BlackListActivity activity) {
	this.activity = activity;
    }

    /**
     * 刷新黑名单
     */
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
	activity.presenter.reloadBlacklist();
    }

    /**
     * Left empty, so this gesture does nothing.
     */
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
    }
}
