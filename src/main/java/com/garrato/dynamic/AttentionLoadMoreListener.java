/*
 * Passes the followed-videos grid's load-more event to the fragment's presenter, which fetches the
 * next page.
 */
package com.garrato.dynamic;

import com.braletia.staggeredgridview.library.OnLoadmoreListener;

class AttentionLoadMoreListener implements OnLoadmoreListener {
  final AttentionVideoFragment owner;

  AttentionLoadMoreListener(AttentionVideoFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadMore() {
    owner.presenter.loadNextPage();
  }
}
