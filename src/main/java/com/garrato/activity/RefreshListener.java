package com.garrato.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull down reloads the first page, pull up the next one: of the followed users while the
 * search field is empty, else of the search result.
 */
class RefreshListener implements OnRefreshListener2<ListView> {
    final SelectFollowUserChatActivity activity;

    RefreshListener(SelectFollowUserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String key = activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(key)) {
            activity.presenter.loadData();
        } else {
            activity.presenter.search(key);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String key = activity.searchEdit.getText().toString();
        if (TextUtils.isEmpty(key)) {
            activity.presenter.loadMore();
        } else {
            activity.presenter.loadMoreSearch(key);
        }
    }
}
