/*
 * Handles pull-down on StaggeredVideoFragment's grid by asking the fragment's presenter to load
 * the first page again.
 */
package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StaggeredRefreshListener implements PullToRefreshBase.OnRefreshListener<StaggeredGridView> {
    final StaggeredVideoFragment fragment;
    StaggeredRefreshListener(StaggeredVideoFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
        fragment.presenter.loadFirstPage();
    }
}
