package com.app.api;

import com.app.model.protocol.SyncPushMessageListP;

/**
 * 推送消息接口，由 com.app.api.request.AccountManager 实现
 */
public interface PushApi {

	/** 同步未确认的推送消息 */
	void syncPushMessages(ResultCallback<SyncPushMessageListP> callback);
}
