/*
 * Updates the cached nickname and avatar of every user returned by a user-list lookup posted to
 * MsgHandler.
 */
package com.app.msg;

import com.app.api.ResultCallback;
import com.app.model.dao.ChatCache;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;

/**
 * api回调获取用户列表
 * 
 */
class UserListCallback extends ResultCallback<UserListP> {
	final MsgHandler handler;

	UserListCallback(MsgHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(UserListP result) {
		// Error, null or empty results leave the chat cache unchanged.
		if (result != null && result.getError() == UserListP.ErrorNone
				&& result.getUsers() != null && result.getUsers().size() > 0) {
			for (UserB userB : result.getUsers()) {
				ChatCache.getInstance().updateUserInfo(userB.getId(),
						userB.getNickname(), userB.getAvatar_url());
			}
		}
	}
}
