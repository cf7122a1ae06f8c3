/*
 * Declares the private-message requests, each answered through its ResultCallback. confirmPushes
 * and clearPending are two names for one request, so callers may use either.
 */
package com.app.api;

import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SendPrivateMessage;

/**
 * 私信接口，由 com.app.api.request.ChatApi 实现
 */
public interface MessageApi {

	void sendPrivateMessage(long receiverId, String type, String content,
			ResultCallback<SendPrivateMessage> callback);

	void deleteChat(long userId, String lastChatId, ResultCallback<GeneralResultP> callback);

	void acceptChats(long receiverId, String lastChatId, ResultCallback<GeneralResultP> callback);

	/**
	 * ids is a single string of comma-joined push ids, not a list.
	 */
	void confirmPushes(String ids, ResultCallback<GeneralResultP> callback);

	/** Same as confirmPushes: confirms the comma-joined push ids. */
	void clearPending(String ids, ResultCallback<GeneralResultP> callback);
}
