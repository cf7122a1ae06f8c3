/*
 * Deletes a chat user and then, only if that user's row existed, all chats with the same user_id,
 * and finally drops the user from the cache's index. It runs as a Callable, so the work can be
 * handed to an executor.
 */
package com.app.model.dao;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.MChatB;
import com.app.util.LogUtil;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.concurrent.Callable;

class DeleteUserChatTask implements Callable<Void> {
	final private long userId;
	final ChatCache cache;

	DeleteUserChatTask(ChatCache cache, long userId) {
		this.cache = cache;
		this.userId = userId;
	}

	@Override
	public Void call() throws SQLException {
		return executeDelete();
	}

	public Void executeDelete() throws SQLException {
		DatabaseHelper helper = cache.getHelper();
		// With no helper, nothing is deleted and the index is left unchanged.
		if (helper != null) {
			DeleteBuilder<ChatUserB, Integer> deleteUserBuilder = helper
					.getChatUserDao().deleteBuilder();
			deleteUserBuilder.where().eq("user_id", userId);
			int delNum = deleteUserBuilder.delete();
			LogUtil.info("删除聊天用户...");
			if (delNum > 0) {
				DeleteBuilder<MChatB, Integer> deleteChatBuilder = helper.getChatDao().deleteBuilder();
				deleteChatBuilder.where().eq("user_id", userId);
				deleteChatBuilder.delete();
				LogUtil.info("删除用户的所有聊天...");
			}
			cache.removeUserIndex(userId);
		}
		return null;
	}

	

}
