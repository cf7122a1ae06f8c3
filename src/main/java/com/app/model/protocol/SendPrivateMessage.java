/*
 * Wraps a single MChatB chat record, read and replaced through getChat and setChat.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.MChatB;

public class SendPrivateMessage extends BaseProtocol {

    private static final long serialVersionUID = 1L;
    private MChatB chat;

    public MChatB getChat() {
        return chat;
    }

    public void setChat(MChatB chat) {
        this.chat = chat;
    }

}
