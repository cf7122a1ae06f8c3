package com.app.api;

import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SendPrivateMessage;

/**
 * 私信接口，由 com.app.api.request.ChatApi 实现
 */
public interface MessageApi {

	void sendPrivateMessage(long receiverId, String chatId, String chatType,
			ResultCallback<SendPrivateMessage> callback);

	void sendMessage(long userId, String lastChatId, ResultCallback<GeneralResultP> callback);

	void recallMessage(long receiverId, String lastChatId, ResultCallback<GeneralResultP> callback);

	void markAsRead(String ids, ResultCallback<GeneralResultP> callback);

	/** Same as markAsRead: confirms the comma-joined push ids. */
	void clearPending(String ids, ResultCallback<GeneralResultP> callback);
}
