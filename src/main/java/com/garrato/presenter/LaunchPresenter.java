package com.garrato.presenter;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.app.util.PreferenceStore;
import com.garrato.iview.LaunchView;

/**
 * Activates the app for a screen opened from a link and then sends it on to the main screen.
 */
public class LaunchPresenter extends Presenter {

	LaunchView view = null;

	public LaunchPresenter(LaunchView view) {
		this.view = view;
	}

	public void attach(LaunchView view) {
		this.view = view;
	}

	/**
	 * 激活接口请求，成功后进入主页
	 */
	public void start() {
		getAppController().activate(new LaunchCallback(this));
	}

	/**
	 * 是否为第一次启动；第一次问过之后即记为已启动
	 */
	public boolean isFirstLaunch(Context context) {
		PreferenceStore store = PreferenceStore.getInstance();
		boolean launched = store.getBoolean("launched");
		if (!launched) {
			store.putBoolean("launched", true);
		}
		return !launched;
	}

	public void release() {
		view = null;
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
}
