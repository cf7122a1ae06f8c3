package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.OnLoadmoreListener;

/**
 * Implements OnLoadmoreListener. Its onLoadMore() asks the presenter for the next page.
 */
class StaggeredLoadMoreListener implements OnLoadmoreListener {
    final StaggeredVideoFragment fragment;
    StaggeredLoadMoreListener(StaggeredVideoFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onLoadMore() {
        fragment.presenter.loadNextPage();
    }
}
