package com.app.msg;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * api回调确认获取消息
 * 
 */
class ClearPendingCallback extends ResultCallback<GeneralResultP> {
	final MsgHandler handler;

	ClearPendingCallback(MsgHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(GeneralResultP result) {
		if (result != null && result.getError() == GeneralResultP.ErrorNone) {
			// The sent ids left pendingIds before the request, so ids still there arrived while it
			// was on its way and wait for their own confirm. Setting lastActiveTime to 0 stops
			// MsgQueueThread posting confirm messages until another payload arrives.
			if (handler.manager.pendingIds.isEmpty()) {
				handler.manager.lastActiveTime = 0;
			}
		}
	}
}
