/*
 * Passes a pull-down on the followed-videos grid to the presenter, which reloads from the first
 * page; the fragment stops the spinner in requestDataFinish.
 */
package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class AttentionRefreshListener implements OnRefreshListener<StaggeredGridView> {
  final AttentionVideoFragment owner;

  AttentionRefreshListener(AttentionVideoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
    owner.presenter.loadFirstPage();
  }
}
