/*
 * Stores the user returned by a sync as a chat-user record. It takes the first user in the result,
 * pairs it with the content and creation time of the message that started the sync, stamps the
 * sync time and adds the record to ChatCache. A null, failed or empty result changes nothing.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.MChatB;
import com.app.model.protocol.bean.UserB;
import com.app.util.LogUtil;

/**
 * 用户数据同步回调
 */
class ChatUserSyncCallback extends ResultCallback<UserListP> {
    private final ChatMessageHandler handler;
    private final MChatB message;

    ChatUserSyncCallback(ChatMessageHandler handler, MChatB message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onResult(UserListP result) {
       String TAG = "发送消息插入用户记录";
        // Null, an error code, a null list and an empty list all return early, so get(0) below
        // always has an element.
        if (result == null || result.getError() != result.ErrorNone || result.getUsers() == null || result.getUsers().size() <= 0) {
            return;
        }
        UserB user = result.getUsers().get(0);
        //ChatUserB插入数据库
        ChatUserB u = new ChatUserB(user.getId(), user.getNickname(), this.message.content, this.message.created_at,
                true, user.getAvatar_url());
        // Setting this to now keeps ChatPresenter.saveChatUser from syncing the same user again
        // that day.
        u.last_sync_time = System.currentTimeMillis();
        ChatCache.getInstance().addChatUser(u);//添加用户
        LogUtil.info(TAG);

    }
}
