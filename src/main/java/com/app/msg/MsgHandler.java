/*
 * Runs message work on the handler's looper thread, switching on msg.what: chat senders' profiles
 * are fetched, logout and general messages go to the global message listener, pending ids are
 * confirmed with the server, and user lists are refreshed.
 */
package com.app.msg;

import android.os.Handler;
import android.os.Message;

import com.app.api.ApiFactory;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.MChatB;

/**
 * 用于msg线程间通讯handler
 */
class MsgHandler extends Handler {
	final MsgManager manager;

	MsgHandler(MsgManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:// 收到聊天消息，获取发送者资料
		{
			MChatB chat = (MChatB) msg.obj;
			manager.accountManager.syncUsers(Long.toString(chat.sender_id),
					new UserInfoCallback(this, chat));
		}
			break;
		case 4:// 挤掉即下线
		{
			String sid = (String) msg.obj;
			ApiFactory.getBaseView().getGlobalMessageListener()
					.handleLogout(sid);
		}
			break;
		// Drains every pending id into one comma-joined string, so ids a, b and c become "a,b,c",
		// and sends a single confirm request; with nothing pending it does nothing.
		case 5:// 确认消息api
			if (manager.pendingIds.size() > 0) {
				boolean bo = true;
				StringBuilder sb = new StringBuilder();
				while (manager.pendingIds.size() > 0) {
					if (bo) {
						bo = false;
					} else {
						sb.append(",");
					}
					sb.append(manager.pendingIds.removeFirst());
				}
				ApiFactory.getMessageApi().clearPending(sb.toString(),
						new ClearPendingCallback(this));
			}
			break;
		case 6:// 获取用户追加
		{
			String uids = (String) msg.obj;
			manager.accountManager.syncUsers(uids, new UserListCallback(this));
		}
			break;
		case 7: {
			MsgP p = (MsgP) msg.obj;
			ApiFactory.getBaseView().getGlobalMessageListener()
					.deliverMsg(p);
		}
			break;
		}
	}

}
