/*
 * Caches the first returned user as a chat user, then notifies chat listeners of the chat message
 * that triggered the lookup.
 */
package com.app.msg;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.MChatB;
import com.app.model.protocol.bean.UserB;
import com.app.util.LogUtil;

/**
 * api回调获取用户信息
 * 
 */
class UserInfoCallback extends ResultCallback<UserListP> {
	final MsgHandler handler;
	private final MChatB chatMsg;

	UserInfoCallback(MsgHandler handler, MChatB chat) {
		this.handler = handler;
		this.chatMsg = chat;
	}

	@Override
	public void onResult(UserListP result) {
		// On an error or empty result the cache is untouched and chat listeners are never told of
		// this message; only the first user is used, matching the single sender id requested.
		if (result != null && result.getError() == UserListP.ErrorNone
				&& result.getUsers() != null && result.getUsers().size() > 0) {
			UserB userB = result.getUsers().get(0);
			ChatCache.getInstance().addChatUser(
					new ChatUserB(userB.getId(), userB.getNickname(), "", 0,
							false, userB.getAvatar_url()));
			LogUtil.info("获取用户资料.....添加一条用户记录");
			handler.manager.notifyChat(chatMsg);// 通知聊天监听器
		}
	}
}
