/*
 * Acts as one shared object behind the BaseView interface for app-wide services: update checks,
 * location requests, session activation, push-token binding, launching activities and broadcasts,
 * a key-value scratch store, and binding two background services. Creating the instance starts a
 * repeating heartbeat timer, and exitApp is the one place that cancels it, unbinds the proxy
 * service and passes control to AppExitManager. Network work goes to HTTPCaller with URLs and
 * headers from AppContext, and results come back through ResultCallback objects instead of return
 * values. The state held here is lazily created helpers plus two service connections, whose
 * non-null value marks that a service is bound. Most methods near the end only forward to earlier
 * ones.
 */
package com.app.api.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.app.api.ApiFactory;
import com.app.api.BaseView;
import com.app.api.MessageListener;
import com.app.api.ResultCallback;
import com.app.download.DownloadTask;
import com.app.model.AppContext;
import com.app.model.AppExitManager;
import com.app.model.AppSettings;
import com.app.model.BaseModel;
import com.app.model.LocationManager;
import com.app.model.net.HTTPCaller;
import com.app.model.video.ActivityExtras;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UpdateP;
import com.app.proxy.ProxyClient;
import com.app.proxy.ProxyServiceConnection;
import com.app.proxy.YIPAIProxy;
import com.app.service2.ServiceApi;
import com.app.service2.ServiceConnectionImpl;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

public class AppManager implements BaseView {
 
	/**
	 * Lazily filled by getInstance, which checks and assigns it with no locking.
	 */
	public static AppManager    instance       = null;
	private LocationManager      locationManager = null;
	private HashMap<String,Object> cache         = null;
	private BaseModel            sessionInfo     = null;
	private ProxyClient          proxyCallback   = null;
	private ProxyServiceConnection proxyConnection     = null;
	private ServiceApi           dataListener    = null;
	private ServiceConnectionImpl  serviceConnection = null;
	/**
	 * Created once by the constructor. After exitApp cancels it, nothing recreates it, so the
	 * heartbeat stays stopped for as long as this instance lives.
	 */
	private Timer                          timer;
	private TimerTask                      timerTask;  
	Handler                      handler         = new PollHandler(this);
    /**
     * Only incremented when logging is enabled, and only read by the log line that follows.
     */
    private int                  requestCount    = 0;
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}
	
	/**
	 * Being private, this runs only from getInstance, so the heartbeat timer starts the first time
	 * anyone asks for the instance.
	 */
	private AppManager(){
		initTimer();
	};
	
	/**
	 * 检查更新
	 */
	@Override
	public void checkUpdate(ResultCallback<UpdateP> callback) {
		// A null callback makes this a no-op. Otherwise the request goes through
		// requestUpdateInfo, which does the actual post.
		if (callback!=null) {
			requestUpdateInfo(callback);
		}
	}
	
	private void initTimer() { 
		timer = new Timer();
		timerTask = new HeartbeatTask(this);
		// A delay of 0 runs the first HeartbeatTask at once on the Timer's background thread.
		// Later runs follow every 1000*60*5 = 300000 ms (5 minutes). This is fixed-delay
		// scheduling, so a late run pushes the later ones back.
		timer.schedule(timerTask, 0, 1000*60*5); 
	}
	
	public boolean isUpdateCheckDisabled(){
		return false;
	}
	@Override
	public void requestUpdateInfo(ResultCallback<UpdateP> callback) {
		// isUpdateCheckDisabled always returns false here, so the update request is always sent.
		if (!isUpdateCheckDisabled()) {
			String url = AppContext.getInstance().buildUrl("/api/soft_versions/update");
			Context context = AppContext.getInstance().getContext();
			List<BasicNameValuePair> params = new  ArrayList<BasicNameValuePair>();
			// The installed version code is sent as a decimal string made by concatenating it with
			// an empty string.
			params.add(new BasicNameValuePair("version_code",AppUtils.getVersionCode(context)+""));
			// The reply is parsed as UpdateP and goes straight to the caller's callback;
			// "checkUpdate" is the tag string handed to HTTPCaller.
			HTTPCaller.Instance().post(UpdateP.class, "checkUpdate", url, AppContext.getInstance().getHeaders(), params, callback);
		}  

	}
	/**
	 * 获得用户位置
	 */
	@Override
	public void requestUserLocation(ResultCallback<String[]> callback) {
       	// A hide_location of 1 skips the request, and the callback is not invoked on this path, so
       	// callers cannot count on a reply. getLoginUser must return a user here.
       	if (ApiFactory.getUserApi().getLoginUser().getHide_location()==1) {
       		if (LogUtil.enabled) {
				Log.d("XX", "隐藏了位置信息，不请求位置");
			}
		}else {
			if (LogUtil.enabled) {
				requestCount++;
				Log.d("XX", "请求"+requestCount+"次位置");
			}
			// Built on first use with the application context and reused for every later request.
			if (locationManager == null) {
				locationManager = new LocationManager(AppContext.getInstance().getContext());
			}
			locationManager.requestLocation(callback);
		}
	}

	/**
	 * 刷新session
	 */
	@Override
	public void refreshSession(ResultCallback<GeneralResultP> callback) {
		// Only when activity is not enabled does this hit the server, with no form params, and the
		// reply goes through RefreshSessionCallback. Otherwise the callback gets an error-0 result
		// synchronously, on the caller's thread.
		if (!AppContext.getInstance().isActivityEnabled()) { 
			RefreshSessionCallback callback2 = new RefreshSessionCallback(this, callback);
			String url = AppContext.getInstance().buildUrl("/api/users/active");
			HTTPCaller.Instance().post(GeneralResultP.class,"act", url, AppContext.getInstance().getHeaders(), null,callback2);
		}else {
			GeneralResultP result = new GeneralResultP();
			result.setError(GeneralResultP.ErrorNone);
	 		callback.onResult(result);
		}
	}

	@Override
	public void enableNetwork() {
		Context context = AppContext.getInstance().getContext(); 
		// Both radios are switched on; whether AppUtils succeeds is not checked.
		AppUtils.setWifiEnabled(context, true);
		AppUtils.setMobileDataEnabled(context, true);
	}

	/**
	 * 当前程序是否是前台
	 */
	@Override
	public boolean isNetworkConnected() {
		return AppUtils.isNetworkConnected(AppContext.getInstance().getContext());
	}
 
	@Override
	public void installShortcut(Context context, int iconId, String targetClass) {
		// The "shortcut" preference makes this a one-time action. It is set before the broadcast,
		// so a launcher that ignores the broadcast still leaves the flag true, and no later call
		// retries.
		if (!PreferenceStore.getInstance().getBoolean(
				"shortcut")) {
			PreferenceStore.getInstance().putBoolean(
					"shortcut", true);
			Intent shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");
			String title = AppUtils.getAppName(context);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// The launcher extra "duplicate" set to false asks the launcher not to add a second
			// icon for the same shortcut.
			shortcut.putExtra("duplicate", false);
			Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
			// MAIN plus the LAUNCHER category makes the shortcut open targetClass the same way the
			// app icon does.
			shortcutIntent.setClassName(context, targetClass);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			Intent.ShortcutIconResource icon = Intent.ShortcutIconResource
					.fromContext(context, iconId);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			context.sendBroadcast(shortcut);
		}

	}

	@Override 
	public void startDownload(DownloadTask downLoadTask) { 
		Context context = AppContext.getInstance().getContext();
		Intent intent = new Intent(context, AppContext.getInstance().getConfig().targetClass); 
		// Same target service as startUpdateCheckService. Type 2 here and type 3 there tell the two
		// requests apart.
		intent.putExtra("type", 2);
		Bundle bundle = new Bundle();
		// The receiving service has to read the task back under the key "down".
		bundle.putSerializable("down", downLoadTask);
		intent.putExtras(bundle);
		context.startService(intent);
	}

	@Override
	public void postRefreshHome() { 
		// Posts the boxed Integer 8 on the default EventBus. The four login and user-info hooks
		// below all funnel through here.
		de.greenrobot.event.EventBus.getDefault().post(8);
	}

	@Override
	public void startUpdateCheckService() {
		Context context = AppContext.getInstance().getContext();
		Intent intent = new Intent(context, AppContext.getInstance().getConfig().targetClass); 
		intent.putExtra("type", 3); 
		context.startService(intent);  
	}

	@Override
	public Activity getActivity() {
		return AppContext.getInstance().getCurrentActivity();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getStoredValue(String key, boolean consumed) {
		Object result = null;
		if (cache != null) {
			// With consumed true the entry is removed as it is read, so a second read returns
			// null. Example: after put("a", x), get("a", true) yields x and the next get yields
			// null.
			result = consumed ? cache.remove(key) : cache.get(key);
		}
		// The cast is unchecked, so a wrong T fails with ClassCastException at the caller's use
		// site, not here. A stored null and a missing key look the same.
		return (T) (result != null ? result : null);
	} 
	@Override
	public void putStoredValue(String key, Object value) {
		if (cache == null) {
			// The map exists only after the first put; until then every read returns null.
			cache = new HashMap<String, Object>();
		}
		cache.put(key, value); 
	}

	@Override
	public MessageListener getMessageListener() {
		return AppContext.getInstance().getConfig().extra;
	}
	
	/**
	 * 通过本地广播发送intent
	 */
	@Override
	public void startIntent(Intent intent) {
		// Set the FLAG_INCLUDE_STOPPED_PACKAGES flag.
		if (Build.VERSION.SDK_INT >= 12) {
			// setFlags replaces the intent's whole flag set, so any flags the caller put on the
			// intent are dropped on API 12 and above. API 12 is where this flag first appeared.
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		LocalBroadcastManager bm = LocalBroadcastManager.getInstance(AppContext
				.getInstance().getContext());
		// Only receivers registered with LocalBroadcastManager inside this process get the intent;
		// it is not sent system-wide.
		bm.sendBroadcast(intent);
	}

	/**
	 * 启动新activity
	 */
	@Override
	public void startActivity(Class<? extends Activity> target,
							  ActivityExtras params, boolean finish, int flags) {
		// A current activity is required. It is both the context for the new intent and the one
		// finished when finish is true.
		Activity activity = getActivity();
		Intent intent = new Intent();
		if (params != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}
		// Any negative value, for example -1, leaves the default flags. A value of 0 would clear
		// them, and any positive value replaces them wholesale.
		if (flags > -1) {
			intent.setFlags(flags);
		}
		intent.setClass(activity, target);
		activity.startActivity(intent);

		if (finish) {
			// Finishing comes after startActivity, so the launch is made from an activity that is
			// still alive.
			activity.finish();
		}
	}

	//绑定cid
	@Override
	public void bindPushClientId(String clientId)
	{
		//设备token
		if(!AppContext.getInstance().getDeviceToken().equals(clientId))
		{
			// getDeviceToken must not return null, since equals is called on it. A clientId that
			// matches the stored token is ignored.
			if(LogUtil.enabled)LogUtil.debug("xx","bindCID");
			saveCid(clientId);
		} else
		{
			if(LogUtil.enabled)LogUtil.debug("xx","不bindCID");
		}
	}
	/**
	 * The token is stored locally whenever it is non-empty, even when logged out. It is sent to
	 * the server only when a user is logged in with a non-empty sid. LoginCallback binds the
	 * stored token after a later login.
	 */
	private void saveCid(String cid) {
		// 保存CID 到本地
		if (!TextUtils.isEmpty(cid)) {
			AppContext.getInstance().setDeviceToken(cid);
		}

		// 用户没有登录到話不保存CID到后台
		if (!TextUtils.isEmpty(cid)
				&& AppContext.getInstance().isLoggedIn() 
				&& AppContext.getInstance().getUser()
				!= null
				&& !TextUtils.isEmpty(AppContext.getInstance().getUser().getSid()) 
				) 
		{
			ApiFactory.getUserApi().bindPushToken(cid, new BindPushCallback(this));	
		}
	}

	@Override
	public Context getContext() {
		return AppContext.getInstance().getContext();
	}

	@Override
	public void exitApp() {
		// The order is timer, then proxy service, then activities, then the current-activity
		// reference. The timer cannot be rescheduled once cancelled.
		if (timer!=null) {
			timer.cancel();
			if(LogUtil.enabled)Log.d("XX","注销计时器");
		}
		setProxyBound(false);
		AppExitManager.getInstance().exitApp();
		AppContext.getInstance().clearCurrentActivity();
	}

	@Override
	public AppSettings getConfig() {
		return AppContext.getInstance().getConfig();
	}

	@Override 
	public ProxyClient getProxy() {
		return proxyCallback;
	}

	@Override
	public void setProxyListener(ProxyClient callback) {
		this.proxyCallback = callback;
	}

	@Override
	public void setProxyBound(boolean bound) {
		Context context = getContext();
		// Repeated calls are idempotent: a non-null proxyConnection means already bound, and a
		// null one means nothing to unbind.
		if (bound) {
			if (proxyConnection == null) {
				proxyConnection = new ProxyServiceConnection();
				Intent intent = new Intent(context, YIPAIProxy.class);
				context.bindService(intent, proxyConnection,
						Context.BIND_AUTO_CREATE);
			}
		} else {
			if (proxyConnection != null) {
				context.unbindService(proxyConnection);
				// stopService after unbindService also ends the service if it had been started,
				// not only bound.
				context.stopService(new Intent(context, YIPAIProxy.class));
				// Clearing the field lets the next bind create a fresh connection.
				proxyConnection = null;
			}
		}
	}

	@Override
	public void setUrlReporter(ServiceApi listener) {
		dataListener = listener;
	}

	@Override
	public void setServiceBound(boolean flag,Class<?> clss) {

		Context context = getContext();
		if (flag) {
			// Only one connection is held. While one is bound, a call with a different class does
			// nothing. Unbinding needs the same class, because stopService targets clss.
			if (serviceConnection == null) {
				serviceConnection = new ServiceConnectionImpl();
				Intent intent = new Intent(context, clss);
				if (context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
					// Only a successful bind is logged, at error level through LogUtil.
					LogUtil.error("bindsuccess");
				}
			}
		} else {
			if (serviceConnection != null) {
				context.unbindService(serviceConnection); 
				context.stopService(new Intent(context, clss));
				serviceConnection = null;
			}
		}
	}
 

	/**
	 * From here down most methods are aliases that forward to the methods above, so behaviour
	 * changes belong there.
	 */
	@Override
	public void activate(ResultCallback<GeneralResultP> callback) {
		refreshSession(callback);
	}

	@Override
	public void requestLocation(ResultCallback<String[]> callback) {
		requestUserLocation(callback);
	}

	@Override
	public void updateLocation(ResultCallback<String[]> callback) {
		requestUserLocation(callback);
	}

	@Override
	public Activity getCurrentActivity() {
		return getActivity();
	}

	@Override
	public void openActivity(Class<? extends Activity> target,
							 ActivityExtras params, boolean finish, int flags) {
		startActivity(target, params, finish, flags);
	}

	@Override
	public void sendIntent(Intent intent) {
		startIntent(intent);
	}

	@Override
	public <T> T getTempData(String key, boolean consumed) {
		return getStoredValue(key, consumed);
	}

	@Override
	public void setTempData(String key, Object value) {
		putStoredValue(key, value);
	}

	@Override
	public void put(String key, Object value) {
		putStoredValue(key, value);
	}

	@Override
	public AppSettings getAppConfig() {
		return getConfig();
	}

	@Override
	public ProxyClient getServiceBinder() {
		return getProxy();
	}

	@Override
	public ServiceApi getUrlReporter() {
		// Null until setUrlReporter has been called.
		return dataListener;
	}

	@Override
	public MessageListener getGlobalMessageListener() {
		return getMessageListener();
	}

	@Override
	public void ensureService(boolean flag, Class<?> clss) {
		setServiceBound(flag, clss);
	}

	@Override
	public void setMainStarted(boolean started) {
		// true binds the proxy service and false unbinds and stops it.
		setProxyBound(started);
	}

	@Override
	public void onMainCreate() {
		startUpdateCheckService();
	}

	@Override
	public void onLoginSuccess() {
		// All four login and user-info hooks below do the same thing: post the home-refresh event.
		postRefreshHome();
	}

	@Override
	public void onLoginSucceeded() {
		postRefreshHome();
	}

	@Override
	public void onUserLogin() {
		postRefreshHome();
	}

	@Override
	public void refreshUserInfo() {
		postRefreshHome();
	}

	@Override
	public void finishAll() {
		// Closes every tracked activity except the current one.
		AppExitManager.getInstance().finishAllExcept(AppContext.getInstance().getCurrentActivity());
	}

	@Override
	public void onExit() {
		// Runs the full shutdown, including the heartbeat cancel.
		exitApp();
	}
}
