package com.garrato.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FansListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FansListActivity activity;

    FansListRefreshListener(final FansListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Pull down reloads the first page and pull up loads the next one, both for param's user.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.loadFollowers(this.activity.param.getUserId());
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.loadMoreFollowers(this.activity.param.getUserId());
    }
}
