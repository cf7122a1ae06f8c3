/*
 * Turns message code 1 into a reload of the chat user list on the handler's thread; any other code
 * is ignored.
 */
package com.garrato.model;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {
    final ChatListPresenter owner;

    ChatHandler(ChatListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.loadChatUsers(0, true);
            break;

        default:
            break;
        }
    }
}
