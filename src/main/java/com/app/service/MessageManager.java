/*
 * Runs the app's background message work behind one lazily created instance. A service calls init
 * once, then handleIntent for each start command, which dispatches on the integer "type" extra to
 * push sync, startup, foreground/background switching, downloads or update checks. As a MsgManager
 * listener it also turns incoming pushes into notifications shaped by the last known background
 * flag. Download and update results come back through DownloadObserver and UpdateCallback, which
 * post to the shared handler so ServiceHandler can update notifications or show the update dialog.
 */
package com.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.app.api.ApiFactory;
import com.app.api.BaseView;
import com.app.api.ResultCallback;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.AppContext;
import com.app.model.AppSettings;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.UpdateP;
import com.app.msg.MsgListener;
import com.app.msg.MsgManager;
import com.app.res.DrawableRes;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.app.widget.DownloadNotifier;
import com.app.widget.PushNotifier;
import com.app.widget.UpdateDialogManager;

import java.io.Serializable;

/*
 * 后台操作
 */
public class MessageManager implements MsgListener<MsgP> {

	private static MessageManager instance = null;
	
	Context context = null;
	
	private BaseView chatManager = null;
	
	private ResultCallback<UpdateP> updateCallback;	
	
	DownloadNotifier progressWidget = null;	
	private PushNotifier notification = null;
	
	/**
	 * Set by AppUtils.isBackground in init, then replaced by the "back" extra on each type 0 or 1
	 * intent. It is passed to every push notification.
	 */
	private boolean background = false;	
	
	/**
	 * Values of the "type" extra read in handleIntent; Receiver sends 4 to restart message
	 * delivery.
	 */
	private final int TYPE_START = 0;
	private final int TYPE_BACKGROUND = 1;
	private final int TYPE_DOWNLOAD = 2;	
	private final int TYPE_UPDATE_CHECK = 3;
	private final int TYPE_START_MSG = 4;
	private final int TYPE_SYNC_PUSH = 5;
	
	/**
	 * Created during construction with Handler's no-argument constructor, so it binds to the
	 * Looper of the thread that first calls getInstance. That thread must have a Looper, as the
	 * main thread does.
	 */
	Handler handler = new ServiceHandler(this);

	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	private MessageManager() {
		MsgManager.getInstance().startService();
	}	

	public void init(Context context) {
		this.context = context;
		background = AppUtils.isBackground(context);
		if(chatManager == null) {
			chatManager = ApiFactory.getBaseView();
		}		
		if (LogUtil.enabled)
			LogUtil.error("service", "start null intent");
		registerMessage();
		MsgManager.getInstance().startService();
		LogUtil.error("Service", "init ");
	}

	private void initUpdateCallback() {
		this.updateCallback = new UpdateCallback(this);
	}	

	void onUpdate(UpdateP result) {
		if (chatManager.getActivity() != null) {
			UpdateDialogManager.getInstance().show(chatManager,result);
		}
	}	

	/**
	 * 开始命令
	 * 
	 * @param intent
	 */
	public void handleIntent(Intent intent) {
		if (intent != null) {
			// A missing type reads as -1 and, like any other unknown value, falls through to
			// checkForeground.
			int type = intent.getIntExtra("type", -1);
			if (LogUtil.enabled)
				LogUtil.info("XX", "onStartCommand:type:" + type);
			switch (type) {
			case TYPE_SYNC_PUSH:
				MsgManager.getInstance().syncPushMessages();
				break;
			case TYPE_START:
				handleStart(intent);
				break;
			case TYPE_BACKGROUND:
				handleBackgroundIntent(intent);
				break;
			case TYPE_DOWNLOAD:
				handleDownloadIntent(intent);
				break;
			case TYPE_UPDATE_CHECK:
				handleUpdateIntent(intent);
				break;
			case TYPE_START_MSG:
				MsgManager.getInstance().startService();
				break;
			default:
				checkForeground();
				break;
			}

		} else {
			// A null intent, which a START_STICKY restart delivers, only restarts MsgManager.
			MsgManager.getInstance().startService();
		}
	}
	
	private void checkForeground() {
		boolean back = AppUtils.isRunningInBackground(context);
		if (LogUtil.enabled)
			LogUtil.error("service", "back:" + back);
		if (back) {
			registerMessage();
		}
		if (LogUtil.enabled)
			LogUtil.error("service", "start");
	}

	/**
	 * 服务停止
	 */
	public void shutdown() {
		unregisterMessage();
		Intent intent = new Intent(context.getPackageName() + "." + "action.refresh");
		context.sendBroadcast(intent);
	}

	private void registerMessage() {
		if (LogUtil.enabled)
			LogUtil.error("Message",
					getClass().getName() + " regMsg");
		MsgManager.getInstance().addMsgListener(this);
	}

	private void unregisterMessage() {
		if (LogUtil.enabled)
			LogUtil.error("Message",
					getClass().getName() + " unRegMsg");
		MsgManager.getInstance().removeMsgListener(this);
	}

	/** 启动事件 */
	private void handleStart(Intent intent) {
		chatManager.checkUpdate(null);
		//处理特定的逻辑
		AppSettings config = AppContext.getInstance().getConfig();
		// A shortcut is installed only when the config has a requestCode of 0 or more and a
		// non-empty tag.
		if(config.requestCode > -1 && !TextUtils.isEmpty(config.tag)) {
			chatManager.installShortcut(context,config.requestCode,config.tag);
		}
		// The same intent then sets the background state, so a start intent can carry the "back"
		// extra too.
		handleBackgroundIntent(intent);
	}	

	/** 前后台切换 */
	private void handleBackgroundIntent(Intent intent) {
		background = intent.getBooleanExtra("back", false);
		if (LogUtil.enabled)
			Log.d("XX", "是否切换到后台:" + background);
		MsgManager.getInstance().setPaused(background);
		if (!background) {
			if (notification == null) {
				notification = new PushNotifier(context, 1,
						DrawableRes.icon_notify);
			}
			notification.cancelNotifications(0);
		}
	}

	/** 检查更新 */
	private void handleUpdateIntent(Intent intent) {
		// Each check gets a fresh UpdateCallback, and a successful result reaches onUpdate through
		// the handler as message 0.
		initUpdateCallback();		
		this.chatManager.checkUpdate(updateCallback);		
	}

	/** 开始下载 */
	private void handleDownloadIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Serializable obj = bundle.getSerializable("down");
			if (obj != null) {
				DownloadTask task = (DownloadTask) obj;
				DownloadManager.getInstance().download(task, new DownloadObserver(this));
			}
		}
	}

	@Override
	public void onText(String msg) {
		chatManager.bindPushClientId(msg);
	}

	@Override
	public void onValue(MsgP result) {
		if (LogUtil.enabled)
			Log.d("XX", "消息:" + result.toString());		
		if (notification == null) {
			notification = new PushNotifier(context, 1,
					DrawableRes.icon_notify);
		}
		notification.handlePush(result, background);		
	}	
	
	/**
	 * Despite the name, this passes the id to cancelNotifications, and it does nothing until a
	 * push notifier exists.
	 */
	public void setNotificationProgress(int pos) {
		if (notification != null) {
			notification.cancelNotifications(pos);
		}
	}
}
