/*
 * Turns the feed list's two gestures into paging: pulling down reloads the first page and pulling
 * up requests the next one. Both gestures need the list's Mode.BOTH.
 */
package com.garrato.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class DynamicRefreshListener implements OnRefreshListener2<ListView> {
  final DynamicFragment owner;

  DynamicRefreshListener(DynamicFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    owner.dynamicPresenter.loadFirstPage();
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    owner.dynamicPresenter.loadNextPage();
  }
}
