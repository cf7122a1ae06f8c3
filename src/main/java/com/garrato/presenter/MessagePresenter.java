/*
 * Connects the main screen to the chat system. The constructor registers a listener with
 * MsgManager. That listener's chat events post message 1 to a handler that refreshes the unread
 * badge; checkUnread posts the same message when a session is valid. onDestroy undoes the
 * registration, so it must be called when the screen goes away. The remaining methods pass
 * straight through to the message manager, the chat and notice caches and DatabaseHelper.
 */
package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.dao.ChatCache;
import com.app.model.dao.DatabaseHelper;
import com.app.model.dao.NoticeCache;
import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgListener;
import com.app.msg.MsgManager;
import com.app.ui.ViewCallback;
import com.garrato.callback.DoneView;

public class MessagePresenter extends Presenter {

	DoneView view;
	/**
	 * Created on the constructing thread's Looper; message 1 leads to view.updateUnreadBadge on that
	 * thread.
	 */
	Handler handler = new MessageHandler(this);
	private MsgManager msgManager;
	private UserApi dataManager;
	/**
	 * Kept in a field so that onDestroy removes the same instance the constructor added.
	 */
	private MsgListener<MChatB> messageListener = new MessageListener(this);

	public MessagePresenter(DoneView view) {
		this.view = view;
		dataManager = ApiFactory.getUserApi();
		if (msgManager == null) {
			msgManager = MsgManager.getInstance();
		}
		msgManager.addChatListener(messageListener);
	}

	/**
	 * 同步消息
	 */
	public void syncMessages() {
		MsgManager.getInstance().syncPushMessages();
	}
	
	/**
	 * 用户是否已经登录
	 */
	public boolean isLoggedIn() {
		return dataManager.isSessionValid();
	}


	@Override
	public ViewCallback getIView() {
		return view;
	}
	
	public void checkUnread(){
		if (isLoggedIn()) {
			// The message is only posted while a session is valid, so the badge is not refreshed
			// for a logged-out user.
			handler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onDestroy(){
		msgManager.removeChatListener(messageListener);
	}
	
	public int unreadCount(){
		return MsgManager.getInstance().getUnreadCount();
	}
	
	/**
	 * 清除缓存
	 */
	public void clearCache(){
		ChatCache.getInstance().clearUserIndex();
		NoticeCache.getInstance().clear();
	}
	
	/**
	 * 重新加载用户索引
	 */
	public void reloadUserIndex(){
		ChatCache.getInstance().loadUserIndex();
	}
	
	/**
	 * 清除DatabaseHelper中的dbName
	 */
	public void resetDbName(){
		DatabaseHelper.dbName = "";
	}
}
