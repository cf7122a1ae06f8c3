/*
 * Receives the push client id and raw payload bytes from MsgReceiver.
 */
package com.app.msg;

public interface PushListener {
	/**获取cid*/
	void onCid(String s);
	/**获取透传数据*/
	void onPayload(byte[] b);
}
