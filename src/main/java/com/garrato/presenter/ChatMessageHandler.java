/*
 * Handles chat messages on the Looper of the thread that created ChatPresenter, since the
 * no-argument Handler constructor binds to that thread. Message 1 redraws the list with its
 * current empty state. Message 2 carries an MChatB and starts a user sync for its user_id, which
 * ChatUserSyncCallback then stores.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

import com.app.model.protocol.bean.MChatB;

/**
 * 聊天消息处理
 */
class ChatMessageHandler extends Handler {
    final ChatPresenter presenter;

    ChatMessageHandler(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1://设置是否为空
                presenter.view.refreshMessages(presenter.messages.isEmpty());
                break;
            case 2://查询接收者用户信息
                MChatB chatB = (MChatB) msg.obj;
                // The id is sent as a string, built by concatenating the long with an empty
                // string.
                presenter.userApi.syncUsers(chatB.user_id + "", new ChatUserSyncCallback(this, chatB));
                break;
        }
    }
}
