/*
 * Carries a chat message and its looked-up sender, which may be null, from ChatUserLookupTask's
 * worker thread to PushHandler as a message object.
 */
package com.app.widget;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.MChatB;

class ChatNotifyData {
    final PushNotifier notifier;

    public ChatNotifyData(PushNotifier notifier, MChatB chat, ChatUserB chatUser) {
        this.notifier = notifier;
        this.chat = chat;
        this.chatUser = chatUser;
    }

    public MChatB chat;
    public ChatUserB chatUser;
}
