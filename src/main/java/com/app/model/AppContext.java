/*
 * Holds a single lazily created instance that keeps the application context, the AppSettings and
 * the current user, and builds the common request parameters that go with API calls. init must run
 * once before most other members: it sets appContext, config and the preferences editor used by
 * the notification setters, and it restores the saved user from PreferenceStore. setUser,
 * setSessionId and setLoggedIn save values to PreferenceStore, rewrite the "sid" and "log" entries
 * in the shared parameter list, and open or release the per-user ChatCache. setLocation replaces
 * the "lat" and "lon" entries.
 */
package com.app.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.app.api.request.ImageManager;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.SysConfigB;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.UserP;
import com.app.msg.MsgManager;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.app.util.NUtil;
import com.app.util.PreferenceStore;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 全局应用程序类：用于保存全局应用配置及通用请求参数
 * 
 * 
 */
public class AppContext {
	/**
	 * 单例
	 */
	private static AppContext instance = null;
	/**
	 * 推送设备编号
	 */
	public static String deviceToken = "";
	/**
	 * 全局应用配置
	 */
	private SharedPreferences preferences;
	/**
	 * Both preference fields are assigned only at the end of init, so the accept setters below
	 * need init to have run first.
	 */
	private SharedPreferences.Editor preferencesEditor;

	/** 用户信息 */
	private UserP user = null;

	/** 系统配置信息 */
	private SysConfigB sysConfig = null;

	/** 应用上下文 */
	private Context appContext = null;

	/** 基础地址 */
	private String baseUrl = "";

	/**
	 * 默认请求标头
	 */
	private Header[] defaultHeaders = null;

	/** 通用参数 */
	private List<BasicNameValuePair> params = null;

	/** 当前Activity */
	private Activity currentActivity = null;

	/** 配置 */
	private AppSettings config = null;

	/**
	 * 是否接收私信提醒
	 */
	private boolean acceptMessage = true;

	/**
	 * 是否接收评论回复提醒
	 */
	private boolean acceptComment = true;

	/**
	 * 是否接收喜欢提醒
	 */
	private boolean acceptLove = true;

	/**
	 * 是否接收赞提醒
	 */
	private boolean acceptPraise = true;

	/**
	 * 纬度
	 */
	public String latitude = "";

	/**
	 * 经度
	 */
	public String longitude = "";

	public boolean isAcceptMessage() {
		return this.acceptMessage;
	}

	/**
	 * Updates the field and commits at once to the "setting" preferences under "accept_message",
	 * which init reads back with a default of true.
	 */
	public void setAcceptMessage(boolean acceptMessage) {
		this.acceptMessage = acceptMessage;
		this.preferencesEditor.putBoolean("accept_message", acceptMessage);
		this.preferencesEditor.commit();
	}

	public boolean isAcceptComment() {
		return this.acceptComment;
	}

	/**
	 * Same pattern as setAcceptMessage, using the key "accept_comment".
	 */
	public void setAcceptComment(boolean acceptComment) {
		this.acceptComment = acceptComment;
		this.preferencesEditor.putBoolean("accept_comment", acceptComment);
		this.preferencesEditor.commit();
	}

	public boolean isAcceptLove() {
		return this.acceptLove;
	}

	public void setAcceptLove(boolean acceptLove) {
		this.acceptLove = acceptLove;
		this.preferencesEditor.putBoolean("accept_love", acceptLove);
		this.preferencesEditor.commit();
	}

	public boolean isAcceptPraise() {
		return this.acceptPraise;
	}

	public void setAcceptPraise(boolean acceptPraise) {
		this.acceptPraise = acceptPraise;
		this.preferencesEditor.putBoolean("accept_praise", acceptPraise);
		this.preferencesEditor.commit();
	}

	/**
	 * The constructor is private, so instances come only from getInstance.
	 */
	private AppContext() {
	}

	/**
	 * 获取单例
	 */
	public static AppContext getInstance() {
		// Creation is lazy and unsynchronized: the first call creates the instance and every later
		// call returns that same object.
		if (null == instance) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * 初始化，只执行一次
	 * 
	 * @param context
	 *            上下文
	 * @param config
	 *            配置
	 */
	public void init(Context context, AppSettings config) {
		// A null appContext is the run-once guard, so a second init call is ignored together with
		// the config passed to it.
		if (null == appContext) {
			if (context instanceof Activity) {
				// An Activity is swapped for its application context, so the long-lived instance
				// keeps the application context rather than that Activity.
				this.appContext = context.getApplicationContext();
			} else {
				this.appContext = context;
			}

			this.config = config; // 设置配置信息

			LogUtil.enabled = config.debugEnabled; // 调试开关

			// 初始化渠道名称
			if (TextUtils.isEmpty(this.config.channel)) {
				// The channel is filled only when config left it empty; getChannelName reads
				// appContext, which is why this comes after the assignment above.
				this.config.channel = getChannelName();
			}

			NUtil.ensureInit();

			HTTPCaller.Instance().setContext(appContext); // 设置上下文

			// 设置访问用户
			this.getUser().setSid(
					PreferenceStore.getInstance().getString("sid"));
			// The sid, uid and avatar are restored before initUserDb and initParams run, because
			// initUserDb needs a positive id and initParams adds "sid" only when it is non-empty.
			this.getUser()
					.setId(PreferenceStore.getInstance().getLong("uid"));
			this.getUser().setAvatar_url(
					PreferenceStore.getInstance().getString("avatar_url"));

			initUserDb();

			// baseUrl is resolved before the onInit hook and before any buildUrl call made through
			// it.
			initBaseUrl(); // 初始化基地址

			// onInit does nothing in this class and runs after the base address is set but before
			// the common parameters exist.
			this.onInit();

			initParams(); // 初始化通用参数

			// 初始化图片管理器
			ImageManager.getDefaultInstance().init(appContext);

			// This runs after the channel has been filled in above, so AnalyticsConfig gets the
			// resolved channel.
			initAnalytics();
			// 启动消息服务
			MsgManager.getInstance().startService();

			// 消息接收标记
			preferences = context.getSharedPreferences("setting",
					Context.MODE_PRIVATE);
			// Each flag defaults to true when its key was never saved; these preferences come from
			// the context argument.
			acceptMessage = preferences.getBoolean("accept_message", true);
			acceptComment = preferences.getBoolean("accept_comment", true);
			acceptLove = preferences.getBoolean("accept_love", true);
			acceptPraise = preferences.getBoolean("accept_praise", true);
			// The editor is created last, and the accept setters depend on it.
			preferencesEditor = preferences.edit();
		}
	}

	/**
	 * The session is written to three places: the user object, PreferenceStore "sid" (which init
	 * restores), and the "sid" parameter. putParam requires initParams to have created the list.
	 */
	public void setSessionId(String sessionId) {
		getUser().setSid(sessionId);
		PreferenceStore.getInstance().putString("sid", sessionId);
		putParam("sid", sessionId);
	}

	/**
	 * Saves the flag that isLoggedIn reads and sets "log" to "1" or "0"; on login it opens
	 * ChatCache for the current user id.
	 */
	public void setLoggedIn(boolean loggedIn) {
		PreferenceStore.getInstance().putBoolean("login", loggedIn);
		putParam("log", loggedIn ? "1" : "0");
		if (loggedIn) {
			this.initUserDb();
		}
	}

	/**
	 * ChatCache is keyed by the user id as a decimal string, so id 42 opens "42"; an id of zero or
	 * below skips it.
	 */
	private void initUserDb() {
		if (this.getUser().getId() > 0) {
			ChatCache.getInstance().init(this.appContext,
					String.valueOf(this.getUser().getId()));
		}
	}

	public boolean isLoggedIn() {
		return PreferenceStore.getInstance().getBoolean("login");
	}

	public void setActivityEnabled(boolean enabled) {
		PreferenceStore.getInstance().putBoolean("activity", enabled);
	}

	public boolean isActivityEnabled() {
		return PreferenceStore.getInstance().getBoolean("activity");
	}

	/**
	 * The app key and channel are applied only when they are non-empty; activity duration tracking
	 * is always turned off.
	 */
	private void initAnalytics() {
		if (!TextUtils.isEmpty(config.appKey)) {
			AnalyticsConfig.setAppkey(config.appKey);
		}
		if (!TextUtils.isEmpty(config.channel)) {
			AnalyticsConfig.setChannel(config.channel);
		}
		MobclickAgent.openActivityDurationTrack(false);
	}

	public Context getContext() {
		return this.appContext;
	}

	/**
	 * 初始化基地址
	 */
	private void initBaseUrl() {
		// The host from AppUtils is used when AppUtils.isValidUrl accepts it; otherwise
		// config.iconUrl is Base64-decoded and its bytes are turned into a string with the
		// platform default charset.
		String host = AppUtils.getHost(appContext);
		if (AppUtils.isValidUrl(host)) {
			baseUrl = host;
		} else {
			baseUrl = new String(Base64.decode(config.iconUrl, Base64.DEFAULT));
		}
	}

	/**
	 * 获取完整地址：相对地址拼接到基础地址后，空地址返回null
	 */
	public String buildUrl(String url) {
		if (url != null && !url.equals("")) {
			if (!url.startsWith("https://") && !url.startsWith("http://")) {
				if (url.startsWith("/")) {
					url = baseUrl + url;
				} else {
					url = baseUrl + "/" + url;
				}
			}
		} else {
			url = null;
		}
		return url;
	}

	/**
	 * 构建通用参数
	 */
	public void initParams() {
		// The list is created once, and entries are appended in this order; later changes go
		// through putParam by name.
		if (null == params) {
			params = new ArrayList<BasicNameValuePair>();
		}
		// Latitude and longitude are empty strings until setLocation has run.
		params.add(new BasicNameValuePair("lat", this.latitude)); // 纬度
		params.add(new BasicNameValuePair("lon", this.longitude)); // 经度
		params.add(new BasicNameValuePair("net", AppUtils.getNetworkType(appContext))); // 网络
		// The "sid" entry is added only when the session id is non-empty; otherwise setSessionId
		// later appends it through putParam.
		if (!TextUtils.isEmpty(getUser().getSid())) {
			params.add(new BasicNameValuePair("sid", getUser().getSid())); // 会员
		}
		params.add(new BasicNameValuePair("log", isLoggedIn() ? "1" : "0")); // 登录状态：0
																				// -
																				// 未登录，1
																				// -
																				// 已登录
		params.add(new BasicNameValuePair("pf", "android")); // 平台
		params.add(new BasicNameValuePair("pf_ver", Build.VERSION.RELEASE)); // 平台版本，例如4.0.3
		params.add(new BasicNameValuePair("man", Build.MANUFACTURER)); // 制造商
		params.add(new BasicNameValuePair("mod", Build.MODEL)); // 型号
		params.add(new BasicNameValuePair("ver", AppUtils.getVersionName(appContext))); // 版本
		// "fr" comes from getChannelName directly, not from config.channel.
		params.add(new BasicNameValuePair("fr", getChannelName())); // 渠道
		params.add(new BasicNameValuePair("per_page", "60")); // 每页条数
		params.add(new BasicNameValuePair("an", "1.0"));
	}

	/**
	 * 设置位置
	 * 
	 * @param location
	 *            位置
	 */
	public void setLocation(String[] location) {
		// The location array must hold at least two elements, with latitude at index 0 and
		// longitude at index 1, as LocationManager fills it; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		this.latitude = location[0];
		this.longitude = location[1];

		// Appending "" turns a null coordinate into the text "null".
		putParam("lat", this.latitude + "");
		putParam("lon", this.longitude + "");
	}

	/**
	 * The search is linear. The first entry with a matching name is replaced in place and keeps
	 * its position; if no name matches, the pair is appended. For example, "log" replaces its
	 * existing entry, while a first "sid" is added at the end.
	 */
	private void putParam(String key, String value) {
		// 查找已有参数，存在则替换，否则追加
		boolean isFound = false;
		for (int i = 0, len = params.size(); i < len; i++) {
			if (params.get(i).getName().equals(key)) {
				isFound = true;
				params.set(i, new BasicNameValuePair(key, value));
				break;
			}
		}

		if (!isFound) {
			params.add(new BasicNameValuePair(key, value));
		}
	}

	/**
	 * 获取参数
	 */
	public List<BasicNameValuePair> getParams() {
		// Returns the shared list itself, so changes made by callers alter the parameters for
		// every later request.
		return params;
	}

	/**
	 * 获取编码后的参数
	 */
	public String getEncodedParams() {
		// Produces name=value pairs joined by "&" and percent-encoded as UTF-8, for example
		// "pf=android&per_page=60".
		return URLEncodedUtils.format(params, "utf-8");
	}

	/**
	 * 初始化时调用，默认无操作
	 */
	public void onInit() {
	}

	/**
	 * 获取渠道名称
	 */
	private String getChannelName() {
		// A fixed default channel is used when AppUtils.getChannel returns null or an empty
		// string.
		String channel = AppUtils.getChannel(appContext);
		if (TextUtils.isEmpty(channel)) {
			channel = "guanwang_web_01";
		}
		return channel;
	}

	/**
	 * 获取请求标头：默认没有
	 */
	public Header[] getHeaders() {
		// Always returns null, so callers get no default headers.
		return null;
	}

	/**
	 * 获取用户实体
	 */
	public UserP getUser() {
		// Never returns null: a new empty UserP is created when none exists, including after
		// setUser(null).
		if (null == user) {
			user = new UserP();
		}
		return user;
	}

	public void setUser(UserP user) {
		// Merging happens only when both users are non-null and the current id is non-zero. With
		// the same id, a blank new sid takes the old one. A new id of 0 takes the old id. A
		// different non-zero id releases ChatCache before the new user's cache is opened below.
		if (null != user && null != this.user && this.user.getId() != 0) {
			if (user.getId() != 0 && this.user.getId() == user.getId()) {
				// 相同的用户，更新了sid
				if (TextUtils.isEmpty(user.getSid())) {
					user.setSid(this.user.getSid());
				}
			} else if (user.getId() == 0) {
				user.setId(this.user.getId());
			} else {
				ChatCache.getInstance().release();
			}
		}
		this.user = user;

		// Only non-empty sid, nickname and avatar values and a positive id are saved, so blank
		// fields do not overwrite stored ones.
		if (null != this.user) {
			if (!TextUtils.isEmpty(this.user.getSid())) {
				setSessionId(user.getSid());
			}
			if (!TextUtils.isEmpty(this.user.getNickname())) {
				PreferenceStore.getInstance().putString("nickname",
						this.user.getNickname());
			}
			if (this.user.getId() > 0) {
				PreferenceStore.getInstance().putLong("uid", this.user.getId());
				ChatCache.getInstance().init(this.appContext,
						String.valueOf(this.user.getId()));
			}
			if (!TextUtils.isEmpty(this.user.getAvatar_url())) {
				PreferenceStore.getInstance().putString("avatar_url",
						this.user.getAvatar_url());
			}
		}
	}

	/**
	 * 获取系统配置实体
	 */
	public SysConfigB getSysConfig() {
		// The system config is created lazily as an empty SysConfigB on first access.
		if (null == sysConfig) {
			if (null == sysConfig) {
				sysConfig = new SysConfigB();
			}
		}
		return sysConfig;
	}

	/**
	 * 获取配置
	 */
	public AppSettings getConfig() {
		return config;
	}

	/**
	 * 获取当前Activity
	 */
	public Activity getCurrentActivity() {
		return this.currentActivity;
	}

	/**
	 * 设置当前Activity
	 */
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * 获取推送设备编号
	 */
	public String getDeviceToken() {
		// deviceToken is static, so this getter and setDeviceToken share one value across the
		// whole process.
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		AppContext.deviceToken = deviceToken;
	}

	/**
	 * 清空当前Activity
	 */
	public void clearCurrentActivity() {
		// Clearing the activity also releases ChatCache; setUser, setLoggedIn and init are the
		// places that open it again.
		this.currentActivity = null;

		// 释放当前服务资源
		ChatCache.getInstance().release();
	}
}
