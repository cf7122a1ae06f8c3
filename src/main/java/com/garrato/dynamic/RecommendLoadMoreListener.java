/*
 * Passes the recommend grid's load-more event to the presenter's loadMore.
 */
package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.OnLoadmoreListener;

/**
 * 上拉加载更多
 */
class RecommendLoadMoreListener implements OnLoadmoreListener {
  final RecommendVideoFragment owner;

  RecommendLoadMoreListener(RecommendVideoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadMore() {
    owner.recommendPresenter.loadMore();
  }
}
