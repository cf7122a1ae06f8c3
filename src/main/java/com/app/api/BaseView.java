package com.app.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.download.DownloadTask;
import com.app.model.AppSettings;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UpdateP;
import com.app.model.video.ActivityExtras;
import com.app.proxy.ProxyClient;
import com.app.service2.ServiceApi;

/**
 * 应用控制接口，由 com.app.api.request.AppManager 实现
 */
public interface BaseView {

	void checkUpdate(ResultCallback<UpdateP> callback);

	void requestUpdateInfo(ResultCallback<UpdateP> callback);

	void requestUserLocation(ResultCallback<String[]> callback);

	void refreshSession(ResultCallback<GeneralResultP> callback);

	void enableNetwork();

	boolean isNetworkConnected();

	void installShortcut(Context context, int iconId, String targetClass);

	void startDownload(DownloadTask downLoadTask);

	void postRefreshHome();

	void startUpdateCheckService();

	Activity getActivity();

	<T> T getStoredValue(String key, boolean consumed);

	void putStoredValue(String key, Object value);

	MessageListener getMessageListener();

	void startIntent(Intent intent);

	void startActivity(Class<? extends Activity> target, ActivityExtras params, boolean finish, int flags);

	void bindPushClientId(String clientId);

	Context getContext();

	void exitApp();

	AppSettings getConfig();

	ProxyClient getProxy();

	void setProxyListener(ProxyClient callback);

	void setProxyBound(boolean bound);

	void setUrlReporter(ServiceApi listener);

	void setServiceBound(boolean flag, Class<?> clss);

	// The methods below are other names the callers use for the ones above.

	/** Same as refreshSession: the activation request. */
	void activate(ResultCallback<GeneralResultP> callback);

	/** Same as requestUserLocation: asks for the user's location. */
	void requestLocation(ResultCallback<String[]> callback);

	/** Same as requestUserLocation. */
	void updateLocation(ResultCallback<String[]> callback);

	/** Same as getActivity. */
	Activity getCurrentActivity();

	/** Same as startActivity. */
	void openActivity(Class<? extends Activity> target, ActivityExtras params, boolean finish, int flags);

	/** Same as startIntent. */
	void sendIntent(Intent intent);

	/** Same as getStoredValue. */
	<T> T getTempData(String key, boolean consumed);

	/** Same as putStoredValue. */
	void setTempData(String key, Object value);

	/** Same as putStoredValue. */
	void put(String key, Object value);

	/** Same as getConfig. */
	AppSettings getAppConfig();

	/** Same as getProxy. */
	ProxyClient getServiceBinder();

	/** The listener set by setUrlReporter. */
	ServiceApi getUrlReporter();

	/** Same as getMessageListener. */
	MessageListener getGlobalMessageListener();

	/** Same as setServiceBound: binds (true) or unbinds and stops (false) the service. */
	void ensureService(boolean flag, Class<?> clss);

	/** Same as setProxyBound: binds (true) or unbinds (false) the proxy service. */
	void setMainStarted(boolean started);

	/** Same as startUpdateCheckService: sends the update check to the service (type 3). */
	void onMainCreate();

	/** Same as postRefreshHome: posts 8 on the EventBus so the main screen refreshes everything. */
	void onLoginSuccess();

	/** Same as postRefreshHome. */
	void onLoginSucceeded();

	/** Same as postRefreshHome. */
	void onUserLogin();

	/** Same as postRefreshHome. */
	void refreshUserInfo();

	/** Finishes every live activity but the current one, which stays current. */
	void finishAll();

	/** Same as exitApp. */
	void onExit();
}
