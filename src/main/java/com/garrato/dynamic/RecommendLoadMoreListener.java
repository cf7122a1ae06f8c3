package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.l;

/**
 * 上拉加载更多
 */
class RecommendLoadMoreListener implements l {
  final RecommendVideoFragment owner;

  RecommendLoadMoreListener(RecommendVideoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    // Reads recommendPresenter directly, so that field must stay package-visible.
    owner.recommendPresenter.loadMore();
  }
}
