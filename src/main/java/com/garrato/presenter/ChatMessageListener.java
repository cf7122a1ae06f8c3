/*
 * Receives incoming chat messages from MsgManager and keeps only those sent by the user whose chat
 * is open. It appends them to the presenter's list, records the newest id for read reporting, and
 * posts message 1 so the view refreshes on the handler's thread.
 */
package com.garrato.presenter;

import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgListener;
import com.app.util.LogUtil;

/**
 * 聊天消息回调（MsgListener<MChatB>）
 */
class ChatMessageListener implements MsgListener<MChatB> {
    final ChatPresenter presenter;

    ChatMessageListener(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValue(MChatB chatB) {
        LogUtil.info("消息详细界面 有消息过来。。。。");
        // A message from any other sender is dropped here, so it is not shown in this
        // conversation.
        if (chatB.sender_id == presenter.view.getChatUser().user_id) {
            presenter.messages.add(chatB);
            // This id is what reportRead later sends as the latest read message.
            presenter.lastMessageId = chatB.id;
            presenter.handler.sendEmptyMessage(1);//刷新空视图状态
        }
    }

    @Override
    public void onText(String text) {
        LogUtil.info("有消息过来。。。。" + text);
    }
}
