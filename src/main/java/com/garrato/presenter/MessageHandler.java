/*
 * Runs on the looper of the thread that built it and turns message code 1 into an unread-badge
 * update on the view; any other code is ignored.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
  final MessagePresenter presenter;

  MessageHandler(MessagePresenter messagePresenter) {
    this.presenter = messagePresenter;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        presenter.view.updateUnreadBadge();
        break;
    }
  }
}
