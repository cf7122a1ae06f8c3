/*
 * Routes each page of synced pushes without dispatch and requests the next page until the server
 * reports the last one.
 */
package com.app.msg;

import com.app.api.ResultCallback;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.SyncPushMessageListP;

/**
 * api回调同步获取推送信息
 * 
 */
class SyncPushCallback extends ResultCallback<SyncPushMessageListP> {

	final MsgManager manager;

	SyncPushCallback(MsgManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(SyncPushMessageListP result) {
		// An error, null or empty page ends the paging; synced message ids are not added to the
		// pending ids.
		if (result != null && result.getPushes() != null
				&& result.getPushes().size() > 0
				&& result.getError() == SyncPushMessageListP.ErrorNone) {
			for (MsgP p : result.getPushes()) {
				manager.routeMsg(false, p);
			}
			if (!result.isLastPaged()) {
				manager.syncPushMessages();
			}
		}
	}

}
