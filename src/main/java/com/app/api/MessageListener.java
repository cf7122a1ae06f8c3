package com.app.api;

import com.app.model.protocol.MsgP;

/**
 * 全局消息监听，安装在 AppSettings.extra，由 BaseView.getMessageListener() 取得
 * <p>
 * Callers and the implementation (com.garrato.kaka.app.TipManager, through
 * com.app.api.request.BasePresenter) use different names for the same events; BasePresenter
 * hands each caller-side method on to its implementation-side one.
 */
public interface MessageListener {

	// Called by the framework.

	/** 会话失效，需要重新登录（回复 error 为 ErrorNeedLogin） */
	void onNeedLogin(String sid);

	/** 账号被锁定 */
	void onAccountLock();

	/** 设备被锁定 */
	void onDeviceLock();

	/** 账号在别处登录，被挤下线 */
	void handleLogout(String sid);

	/** 收到提示消息 */
	void deliverMsg(MsgP msg);

	// Implemented by the app.

	/** 需要登录：已登录时提示下线，否则打开登录界面 */
	void onNotify(String token);

	void startListening();

	void stopListening();

	/** 提示下线 */
	void dismissNotice(String token);

	/** 显示提示消息 */
	void onMessageReceived(MsgP msg);
}
