/*
 * Receives chat events from MsgManager for MessagePresenter. A chat value only posts message 1 to
 * the presenter's handler, so the badge update runs on that handler's thread. Text events are only
 * logged.
 */
package com.garrato.presenter;

import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgListener;
import com.app.util.LogUtil;

class MessageListener implements MsgListener<MChatB> {
  final MessagePresenter presenter;

  MessageListener(MessagePresenter messagePresenter) {
    this.presenter = messagePresenter;
  }

  @Override
  public void onValue(MChatB t) {
    LogUtil.info("主界面有消息过来。。。。");
    presenter.handler.sendEmptyMessage(1);
  }

  @Override
  public void onText(String text) {
    LogUtil.info("有消息过来。。。。" + text);
  }
}
