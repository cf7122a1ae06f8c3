/*
 * Drives a one-to-one chat screen: it loads cached messages, sends, deletes and reports messages
 * as read, and blocks users through MessageApi and UserApi. The messages list, lastMessageId,
 * handler and view are package-visible, so the listener and callback classes in this package
 * update them directly. The constructor registers a chat listener with MsgManager, and onDestroy
 * must be called to remove it again and reset the open chat id. lastMessageId starts empty, which
 * makes reportRead do nothing until a message id is recorded.
 */
package com.garrato.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.MessageApi;
import com.app.api.UserApi;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgListener;
import com.app.msg.MsgManager;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.garrato.callback.ChatView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */
public class ChatPresenter extends Presenter {

    ChatView view;
    List<MChatB> messages = new ArrayList<MChatB>();
    UserApi userApi;
    /**
     * Empty means nothing to report as read; it is filled by incoming messages or by loadMessages.
     */
    String lastMessageId = "";
    private MsgManager messageManager;
    private MessageApi messageApi;
    /**
     * Set only when the chat user saved under "chatUserB" had a count above zero, and checked in
     * loadMessages.
     */
    private boolean hasUnreadHistory = false;
    Handler handler = new ChatMessageHandler(this);
    private MsgListener<MChatB> messageListener = new ChatMessageListener(this);

    public ChatPresenter(ChatView iView) {
        this.view = iView;
        if (this.messageApi == null) {
            this.messageApi = ApiFactory.getMessageApi();
        }
        if (this.userApi == null) {
            this.userApi = ApiFactory.getUserApi();
        }
        if (this.messageManager == null) {
            this.messageManager = MsgManager.getInstance();
        }
        this.messageManager.addChatListener(this.messageListener);//添加聊天监听事件
        // The second argument is false here; this reads the object AddFriendPresenter.saveChatUser
        // stores under the same key.
        ChatUserB chatUser = (ChatUserB) getAppController().getTempData("chatUserB", false);
        if (chatUser != null && chatUser.count > 0) {
            hasUnreadHistory = true;
        }
    }

    /**
     * Presenter周期--摧毁
     */
    @Override
    public void onDestroy() {
        this.messageManager.removeChatListener(this.messageListener);
        // Zero clears the open conversation that loadMessages set with setLastChatId.
        this.messageManager.setLastChatId(0L);
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * 发送消息
     *
     * @param receiverId
     * @param type
     * @param content
     */
    public void sendMessage(long receiverId, String type, String content) {
        this.messageApi.sendPrivateMessage(receiverId, type, content, new SendMessageCallback(this));
    }

    /**
     * 拉黑用户
     */
    public void pullBlackUser(long user_id) {
        this.userApi.blockUser(String.valueOf(user_id), new PullBlackUserCallback(this));
    }

    /**
     * 加载消息
     */
    public void loadMessages(long user_id, boolean isLoadMore) {
        // Each call appends the query result to the existing list and does not replace it, so a
        // load-more adds older messages to what is already shown.
        List<MChatB> messageList = ChatCache.getInstance().queryChatMessages(0, user_id, 0, isLoadMore, 1000L);
        if (messageList != null && messageList.size() > 0) {
            this.messages.addAll(messageList);
            this.view.refreshMessages(this.messages.isEmpty());//设置是否呈现为空视图
            if (this.hasUnreadHistory && messageList.size() > 0) {
                // The last element of the batch becomes the id that reportRead sends.
                this.lastMessageId = messageList.get(messageList.size() - 1).id;
            }
        }
        // Tells MsgManager which conversation is open; this runs even when the cache returned
        // nothing.
        this.messageManager.setLastChatId(user_id);
    }

    /**
     * 删除消息 （ResultCallback消息删除）
     *
     * @param chatPosition
     */
    public void deleteMessage(int chatPosition) {
        long user_id = 0L;
        String countId = "";
        // Only when the list has exactly one message and it is the one being deleted does the
        // request go by user_id with an empty id; otherwise the message id is sent and user_id
        // stays 0. For example, a size of 1 at position 0 deletes by user, while a size of 3 at
        // position 2 deletes by id. The list must not be empty, because getMessage then returns
        // null.
        if (chatPosition != this.messages.size() - 1 || this.messages.size() != 1) {
            countId = getMessage(chatPosition).id;
        } else {
            user_id = getMessage(chatPosition).user_id;
        }
        this.messageApi.deleteChat(user_id, countId, new ChatDeleteCallback(this, chatPosition));
    }

    public List<MChatB> getMessages() {
        return this.messages;
    }

    public MChatB getMessage(int chatPosition) {
        return this.messages.size() > 0 ? this.messages.get(chatPosition) : null;
    }

    /**
     * 判断是否为当前用户
     *
     * @param user_id
     * @return
     */
    public boolean isSelf(long user_id) {
        UserP currentUser = userApi.getLoginUser();
        return user_id == currentUser.getId();
    }

    public String getAvatarUrl() {
        return this.userApi.getLoginUser().getAvatar_url();
    }

    /**
     * 展示Chat的User记录
     * @param user_id
     */
    public void showChatUser(long user_id) {
        this.view.openUser(user_id);
    }

    /**
     * 保存聊天用户信息
     *
     * @param chatUserTable
     */
    @SuppressLint({"SimpleDateFormat"})
    public void saveChatUser(ChatUserB chatUserTable) {
        // The unread count is cleared before the date check, so it is reset even when no sync
        // follows.
        clearUnread(chatUserTable.user_id);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //时间转化
        String currentTime = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
        String lastTime = dateFormat.format(Long.valueOf(chatUserTable.last_sync_time));
        //不是同一天
        if (!currentTime.equals(lastTime)) {
            this.userApi.syncUsers(chatUserTable.user_id + "", new UserInfoRefreshCallback(this, chatUserTable));
        }
    }

    /**
     * 上报已读消息
     * @param userId
     */
    public void reportRead(long userId) {
        if (TextUtils.isEmpty(this.lastMessageId)) {
            return;
        }
        if (LogUtil.enabled) {
            LogUtil.info("上报已读消息：" + this.lastMessageId);
        }
        this.messageApi.acceptChats(userId, this.lastMessageId, new ResultErrorCallback(this));
    }

    /**
     * 清除未读数
     * @param userId
     */
    public void clearUnread(long userId) {
        int unreadCount = 0;//未读数为0
        ChatCache.getInstance().updateUnreadCount(userId, unreadCount);
        // Posts the Integer 2 on the default EventBus for any subscribers to that event type.
        de.greenrobot.event.EventBus.getDefault().post(2);
    }
}
