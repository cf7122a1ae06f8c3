/*
 * Handles the result of sending a private message. On success it saves the message to ChatCache;
 * if the cache says the receiver has no record yet, it also posts message 2 to ChatPresenter's
 * handler, which fetches the user and stores a chat-user record. It then appends the message to
 * the list, refreshes the view and clears the input.
 */
package com.garrato.presenter;

import android.os.Message;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.protocol.SendPrivateMessage;
import com.app.model.protocol.bean.MChatB;
import com.app.util.LogUtil;

/**
 * 发送消息回调 （SendPrivateMessage）
 */
class SendMessageCallback extends ResultCallback<SendPrivateMessage> {
    final ChatPresenter presenter;

    SendMessageCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(SendPrivateMessage sendPrivateMessage) {
        // Runs before the result check, so sending is enabled again even on failure.
        this.presenter.view.setSendClickable(true);
        if (!this.presenter.checkCallbackData(sendPrivateMessage, true)) {
            return;
        }
        if (sendPrivateMessage.getError() == sendPrivateMessage.ErrorNone) {
            MChatB message = sendPrivateMessage.getChat();
            // The message is stored under the receiver's id so it belongs to that conversation.
            message.user_id = message.receiver_id;//接收user.Id赋值
            int state = ChatCache.getInstance().insertChatMessage(message, message.user_id, this.presenter.userApi.getLoginUser().getId());
            //用户不存在时插入一条消息记录
            if (state == 1) {
                // The message travels as msg.obj, and ChatMessageHandler reads its user_id and
                // content from there.
                Message msg = this.presenter.handler.obtainMessage();
                msg.obj = message;
                msg.what = 2;
                msg.sendToTarget();
                LogUtil.info("用户不存在插入一条消息记录....:");
                ChatCache.getInstance().saveChatMessage(message);//保存在数据库
            }
            this.presenter.messages.add(sendPrivateMessage.getChat());
            this.presenter.view.refreshMessages(this.presenter.messages.isEmpty());
            this.presenter.view.clearInput();
        } else {
            this.presenter.view.showToast(sendPrivateMessage.getError_reason());
        }
    }
}
