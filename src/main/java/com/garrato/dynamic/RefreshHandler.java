/*
 * Ends the private-message list's refresh spinner on every message it receives, ignoring the
 * message content.
 */
package com.garrato.dynamic;

import android.os.Handler;
import android.os.Message;

/**
 * 私信页面的消息处理
 */
class RefreshHandler extends Handler {
  final PrivateMessageFragment owner;

  RefreshHandler(PrivateMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    owner.listView.onRefreshComplete();
  }
}
