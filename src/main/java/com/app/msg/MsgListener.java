/*
 * Callback receiving a typed value via onValue or text via onText.
 */
package com.app.msg;

/**
 * 消息监听(聊天，通知中心，消息推送)
 */
public interface MsgListener<T> {
	void onValue(T obj);
	void onText(String s);
}
