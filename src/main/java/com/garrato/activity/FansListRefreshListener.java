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
     * Pull down calls refreshFollows and pull up calls loadMoreFollows. Both pass param's current
     * page.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.refreshFollows(this.activity.param.getPage());
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.loadMoreFollows(this.activity.param.getPage());
    }
}
