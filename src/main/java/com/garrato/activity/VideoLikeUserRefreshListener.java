package com.garrato.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoLikeUserRefreshListener implements
        com.handmark.pulltorefresh.library.k<ListView> {
    final VideoLikeUserListActivity activity;

    VideoLikeUserRefreshListener(VideoLikeUserListActivity activity) {
        this.activity = activity;
    }

    /**
     * a asks the presenter to refresh and b to load more, both for the same video id.
     */
    @Override
    public void a(
            PullToRefreshBase<ListView> refreshView) {
        activity.presenter.loadFirstPage(activity.param.getUserId());
    }

    @Override
    public void b(
            PullToRefreshBase<ListView> refreshView) {
        activity.presenter.loadNextPage(activity.param.getUserId());
    }
}
