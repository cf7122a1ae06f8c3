/*
 * Holds the chat user list for the conversation screen, loaded from the local chat cache. Incoming
 * chat messages go to the listener, then the handler, then loadChatUsers; deletions go to the
 * server first, and the delete callback then updates the cache and the list.
 */
package com.garrato.model;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.MessageApi;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgListener;
import com.app.msg.MsgManager;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.garrato.callback.ToggleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话列表
 */
public class ChatListPresenter extends Presenter {
    ToggleView view = null;
    private MessageApi chatApi;
    private MsgManager messageCenter;

    List<ChatUserB> chatUsers = null;

    public ChatListPresenter(ToggleView callback) {
        this.view = callback;
        this.chatUsers = new ArrayList<ChatUserB>();

        if (chatApi == null) {
            chatApi = ApiFactory.getMessageApi();
        }
        if (messageCenter == null) {
            messageCenter = MsgManager.getInstance();
        }
        // Works because the listener and handler field initializers run before this constructor
        // body, so messageListener is already set.
        messageCenter.addChatListener(messageListener);
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in the constructor.
        messageCenter.removeChatListener(messageListener);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * Rebuilds the list from scratch with what the cache returns, then toggles the empty view;
     * clearing first means a reload never duplicates rows.
     */
    public void loadChatUsers(int maxId, boolean fetchMore) {
        chatUsers.clear();
        List<ChatUserB> list = ChatCache.getInstance().queryChatUsers(0, 0, fetchMore, 100L);
        if (list != null && list.size() > 0) {
            chatUsers.addAll(list);
        }
        LogUtil.info("一共有多少条聊天记录:" + chatUsers.size());
        view.setEmptyVisible(chatUsers.isEmpty());

    }

    public void deleteChatUser(int index) {
        ChatUserB chatUserB = chatUsers.get(index);
        this.chatApi.deleteChat(chatUserB.user_id, "", new DeleteChatCallback(this, chatUserB));
    }

    /**
     * Returns null only for an empty list; an out-of-range index on a non-empty list throws.
     */
    public ChatUserB getChatUser(int index) {
        return chatUsers.size() > 0 ? chatUsers.get(index) : null;
    }

    public List<ChatUserB> getChatUsers() {
        return chatUsers;
    }

    Handler chatHandler = new ChatHandler(this);

    public void openChat(ChatUserB chatUserB) {
        getAppController().putStoredValue("chatUserB", chatUserB);
    }

    private MsgListener<MChatB> messageListener = new ChatMessageListener(this);

}
