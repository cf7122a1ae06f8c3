/*
 * Passes a pull-down on the recommend grid to the presenter's refresh; RecommendVideoFragment
 * stops the spinner in requestDataFinish.
 */
package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 下拉刷新
 */
class RecommendRefreshListener implements OnRefreshListener<StaggeredGridView> {
  final RecommendVideoFragment owner;

  RecommendRefreshListener(RecommendVideoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
    owner.recommendPresenter.refresh();
  }
}
