/*
 * Worker loop that parses queued payload JSON into messages, delivers them and records their ids
 * while message listeners exist, and otherwise polls once a second.
 */
package com.app.msg;

import android.os.Message;

import com.app.model.protocol.MsgP;
import com.app.util.LogUtil;

/**
 * 消息队列线程
 * 
 */
class MsgQueueThread extends Thread {
	final MsgManager manager;

	MsgQueueThread(MsgManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		while (manager.running) {
		try {
			while (manager.running) {
				long time = System.currentTimeMillis();
				if (manager.payloadQueue.size() > 0&&manager.hasMsgListeners()) {
					String str = new String(manager.payloadQueue.removeFirst());
					MsgP p = manager.gson.fromJson(str, MsgP.class);
					manager.deliverMsg(p);
					manager.lastActiveTime = time;
					manager.addPendingId(p.id);
				} else {
					// Ten seconds after the last delivery (delivered at 1000 ms, it fires from
					// 11000 ms on) a confirm is posted on each idle pass until lastActiveTime
					// returns to 0.
					if (time - manager.lastActiveTime >= 10000
							&& manager.lastActiveTime != 0) {
						Message msg = manager.handler.obtainMessage();
						msg.what = 5;
						msg.sendToTarget();
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						if (LogUtil.enabled)
							e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			if (LogUtil.enabled)
				e.printStackTrace();
			// After any exception, polling resumes in the outer loop on the same thread.
		}
		}
	}
}
