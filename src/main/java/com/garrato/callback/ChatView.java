package com.garrato.callback;

import com.app.model.dao.bean.ChatUserB;
import com.app.ui.ViewCallback;

/**
 * Chat screen. showChatUser takes the partner's nick name and avatar URL; openUser takes a user id.
 */
public interface ChatView extends ViewCallback{
    void showChatUser(String nickName, String avatarUrl);
    void refreshMessages(boolean empty);
    void openUser(long userId);
    ChatUserB getChatUser();
    void refreshMessagesNoScroll(boolean empty);
    void clearInput();
    void setSendClickable(boolean clickable);
}
