/*
 * Singleton that receives the push client id and payload bytes, queues payloads for
 * MsgQueueThread, and routes each parsed message to chat, notice, logout, splash screen and
 * general handlers. Work that must leave the worker thread is posted to MsgHandler as numbered
 * messages; that handler is bound to the looper of the thread that created the instance. Delivered
 * message ids collect in pendingIds until the handler confirms them, and lastActiveTime, shared
 * with the queue thread and ClearPendingCallback, times that confirmation.
 */
package com.app.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.activity.persenter.ImagePresenter;
import com.app.api.ApiFactory;
import com.app.api.PushApi;
import com.app.api.UserApi;
import com.app.dao.DataManager;
import com.app.model.AppContext;
import com.app.model.dao.ChatCache;
import com.app.model.dao.NoticeCache;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.MChatB;
import com.app.model.protocol.bean.MNotice;
import com.app.model.protocol.bean.MPushB;
import com.app.model.protocol.bean.MScreen;
import com.app.model.protocol.bean.MSoft;
import com.app.model.protocol.bean.MUserB;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息管理器
 * 
 */
public class MsgManager extends MsgDispatcher implements PushListener {
	private static MsgManager instance = null;// 消息管理器
	private boolean paused;// 暂停分发消息标志
	private long lastChatId = 0L;// 最新一条聊天ID

	LinkedList<byte[]> payloadQueue = null;// byte消息队列
	private Thread msgThread = null;// 消息线程
	Gson gson = null;// json解析
	boolean running = false;// 消息服务运行标志
	private String cid = "";// 绑定cid
	long lastActiveTime = 0L;// 最新激活时间
	/**
	 * Filled by the queue thread after each delivery and drained by MsgHandler when it sends the
	 * confirm request.
	 */
	LinkedList<String> pendingIds = new LinkedList<String>();// 待确认的消息
	Handler handler = new MsgHandler(this);// 消息处理器
	
	UserApi accountManager = ApiFactory.getUserApi();

	private MsgManager() {
		payloadQueue = new LinkedList<byte[]>();
		gson = new Gson();
		imagePresenter=new ImagePresenter(-1);
	}

	public static MsgManager getInstance() {
		if (instance == null)
			instance = new MsgManager();
		return instance;
	}
	
	
	private ImagePresenter imagePresenter;
	private PushApi taskExecutor = ApiFactory.getPushApi();


	/**启动消息服务*/
	public void startService() {

		Context context = AppContext.getInstance().getContext();

		// The push SDK is initialized on every call, but the worker starts only on the first call
		// that finds running false.
		PushManager.getInstance().initialize(context);
		
			if (!running) {
			running = true;
			startWorker();
			if (LogUtil.enabled)
				LogUtil.debug("msg", "startMsgService");
		}
	}

	/**增加监听*/
	@Override
	public void addMsgListener(MsgListener<MsgP> bh) {
		super.addMsgListener(bh);
		// A message listener added after the cid arrived would otherwise never get it, since onCid
		// already fired.
		if (!TextUtils.isEmpty(cid)) {
			bh.onText(cid);
		}
	}

	/**获得cid*/
	@Override
	public void onCid(String s) {
		this.cid = s;
		super.onCid(s);
		if (LogUtil.enabled) {
			LogUtil.error("cid", s);
		}
	}
	/**获是透传数据*/
	@Override
	public void onPayload(byte[] b) {
		enqueuePayload(b);
	}

	private void enqueuePayload(byte[] b) {
		if (b != null) {
			if (LogUtil.enabled) {
				LogUtil.info("messageManager addMsg",new String(b));
			}
			payloadQueue.add(b);
			startWorker();
		}
	}

	/**开启线程*/
	private void startWorker() {
		// Called from startService and from every enqueue; a new MsgQueueThread is made only when
		// none exists or the previous one has ended.
		if (msgThread == null || !msgThread.isAlive()) {
			msgThread = new MsgQueueThread(this);
			msgThread.start();
		}
	}

	/**
	 * Runs on the queue thread for live payloads: routing with dispatch true, then every message
	 * listener receives the raw message.
	 */
	public void deliverMsg(MsgP p) {
		super.routeMsg(true, p);
		super.notifyMsg(p);
	}
	
	/**接收到消息聊天*/
	@Override
	public void onChat(MChatB obj) {
		obj.user_id = obj.sender_id;
		// Messages addressed to anyone other than the logged-in user are dropped without being
		// stored or notified.
		if(obj.receiver_id==accountManager.getLoginUser().getId()){
		int bo = ChatCache.getInstance().insertChatMessage(obj, lastChatId,
				accountManager.getLoginUser().getId());
		// On result 1 the chat listeners are told only after the sender's profile arrives through
		// UserInfoCallback; otherwise they are told at once.
		if (bo == 1) {
			Message msg = handler.obtainMessage();
			msg.obj = obj;
			msg.what = 2;
			msg.sendToTarget();
		} else {
			super.notifyChat(obj);
		}
		}
	}
	/**获取用户*/
	@Override
	public void onUser(MUserB obj) {
		// Logout is acted on only while a session is valid, and the sid is passed over to the
		// handler thread.
		if (obj.getAction().equals("logout")
				&& accountManager.isSessionValid()) {
			Message msg = handler.obtainMessage();
			msg.what = 4;
			msg.obj = obj.getSid();
			msg.sendToTarget();
		}
	}

	/**获是通知中心*/
	@Override
	public void onNotice(MNotice obj) {
		NoticeCache.getInstance().addNotice(obj);
		super.notifyNotice(obj);
	}

	/**获是软件推广*/
	@Override
	public void onSoft(MSoft obj) {
	}

	/**获是推广*/
	@Override
	public void onPush(MPushB obj) {
	}

	/**同步消息*/
	public void syncPushMessages() {
		if (accountManager.isSessionValid()) {
			taskExecutor
					.syncPushMessages(new SyncPushCallback(this));
		}
	}

	/**记录待确认的消息ID*/
	void addPendingId(String i) {
		pendingIds.add(i);
	}

	public void setLastChatId(long lastChatId) {
		this.lastChatId = lastChatId;
	}

	/**获取未读取的消息*/
	public int getUnreadCount() {
		if (accountManager.isSessionValid()) {
			return ChatCache.getInstance().unreadTotal;
		} else {
			return 0;
		}
	}

	/**获是赞赏信息*/
	@Override
	public void onReward(MNotice obj) {
		NoticeCache.getInstance().addNotice(obj);
		super.notifyNotice(obj);
	}

	@Override
	public void onMsg(MsgP obj) {
		// While paused, messages are dropped rather than held, so they are not delivered later.
		if (!paused) {
			Message msg = handler.obtainMessage();
			msg.what = 7;
			msg.obj = obj;
			msg.sendToTarget();
		}
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/**获取启动页推送*/
	@Override
	public void onScreen(MScreen obj) {
		LogUtil.info("服务器推送启动页:" + obj.toString());
		clearScreenCache();
		// The old cached image and records are cleared first, so a status other than 1 leaves no
		// splash screen stored.
		if (obj.getStatus() == 1) {
			DataManager.getInstance().insertScreen(obj);
			File toCache = VideoPaths.getFileDirFile(obj.getDownload_url());
			imagePresenter.loadBitmap(obj.getDownload_url(), new BitmapSaveCallback(this,toCache));
		}
	}
	/**删除旧的启动页缓存*/
	private void clearScreenCache() {
		// Only the first stored screen's image file is deleted; all screen records are then
		// cleared.
		List<MScreen> screens = DataManager.getInstance().loadScreens();
		if (screens != null && screens.size() != 0) {
			if (screens.get(0) != null) {
				File file = VideoPaths.getFileDirFile(screens.get(0)
						.getDownload_url());
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}
		DataManager.getInstance().clearScreens();
	}
}
