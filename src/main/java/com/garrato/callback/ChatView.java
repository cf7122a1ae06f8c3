package com.garrato.callback;

import com.app.model.dao.bean.ChatUserB;
import com.app.ui.ViewCallback;

/**
 * Chat view. sendMessage takes a String id; removeMessage takes a long.
 */
public interface ChatView extends ViewCallback{
    void sendMessage(String id, String message);
    void setOnline(boolean out);
    void removeMessage(long id);
    ChatUserB getChatUser();
    void setMuted(boolean b);
    void clearChat();
    void setSendClickable(boolean clickable);
}
