package com.app.dao;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.model.AppExitManager;

/**
 * 应用基类
 * <p>
 * Registers every activity with AppExitManager while it is alive, so AppExitManager.exitApp can
 * close the whole app. Subclasses call super.onCreate first.
 */
public abstract class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				AppExitManager.getInstance().addActivity(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				AppExitManager.getInstance().removeActivity(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}
}
