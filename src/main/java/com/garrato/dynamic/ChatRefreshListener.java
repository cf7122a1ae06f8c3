/*
 * On a pull-down in the chat list, asks the presenter to reload chat users and posts message 0 to
 * the owner's handler.
 */
package com.garrato.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 刷新监听器
 */
class ChatRefreshListener implements OnRefreshListener<ListView> {
  final PrivateMessageFragment owner;

  ChatRefreshListener(PrivateMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    owner.messagePresenter.loadChatUsers(0, true);
    // The message is posted straight after the load call, not when the load finishes.
    owner.handler.sendEmptyMessage(0);
  }
}
