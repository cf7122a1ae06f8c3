/*
 * Ends the activity feed's refresh spinner on every message it receives; the message content is
 * never read.
 */
package com.garrato.dynamic;

import android.os.Handler;
import android.os.Message;

/**
 * 动态页面的消息处理
 */
class DynamicHandler extends Handler {
  final DynamicFragment owner;

  DynamicHandler(DynamicFragment owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    owner.listView.onRefreshComplete();
  }
}
