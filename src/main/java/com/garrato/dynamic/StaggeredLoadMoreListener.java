package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.l;

/**
 * Implements l. Its a() asks the presenter for the next page.
 */
class StaggeredLoadMoreListener implements l {
    final StaggeredVideoFragment fragment;
    StaggeredLoadMoreListener(StaggeredVideoFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void a() {
        fragment.presenter.loadNextPage();
    }
}
