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
     * Pull down reloads the first page and pull up loads the next one, both for param's user.
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.loadUsers(this.activity.param.getUserId());
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> pullToRefreshBase) {
        this.activity.presenter.loadMoreUsers(this.activity.param.getUserId());
    }
}
