package com.garrato.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FollowListActivity activity;

    FollowListRefreshListener(final FollowListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Pull down calls refreshFavorites and pull up calls loadMoreFavorites. Both pass param's
     * current page.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.refreshFavorites(this.activity.param.getPage());
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.loadMoreFavorites(this.activity.param.getPage());
    }
}
