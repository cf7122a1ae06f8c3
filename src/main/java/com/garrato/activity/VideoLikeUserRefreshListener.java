package com.garrato.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class VideoLikeUserRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    final VideoLikeUserListActivity activity;

    VideoLikeUserRefreshListener(VideoLikeUserListActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull down asks the presenter to refresh and pull up to load more, both for the same video id.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.presenter.loadFirstPage(activity.param.getUserId());
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        activity.presenter.loadNextPage(activity.param.getUserId());
    }
}
