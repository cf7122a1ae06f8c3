/*
 * Listens for chat messages and asks the presenter's handler to reload the list, which moves the
 * reload onto that handler's thread.
 */
package com.garrato.model;

import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgListener;
import com.app.util.LogUtil;

class ChatMessageListener implements MsgListener<MChatB> {
    final ChatListPresenter owner;

    ChatMessageListener(ChatListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onValue(MChatB message) {
        LogUtil.info("消息列表界面。。有消息过来。。。。");
        // Messages that arrive while the view is unfocused are dropped here.
        if (owner.view.hasFocus()) {
            owner.chatHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onText(String cid) {
        LogUtil.info("有cid消息过来。。。。" + cid);
    }
}
