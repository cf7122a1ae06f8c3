/*
 * Base for presenters whose lifecycle hooks default to doing nothing, while network checks and
 * enabling go through a BaseView fetched lazily from ApiFactory. checkCallbackData returns true
 * only for a non-null response whose error is none of the need-login, account-lock or device-lock
 * codes; every other case is routed to the view or the message listener.
 */
package com.app.activity.persenter;

import android.content.Context;
import android.util.Log;

import com.app.api.ApiFactory;
import com.app.api.BaseView;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;

public abstract class Presenter {

	private BaseView appController = null;

	/**
	 * onCreate
	 */
	public void onCreate(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {

	}

	/**
	 * onDestroy
	 */
	public void onDestroy() {
	}

	public void openNetwork() {
		// Called to create appController on first use; its return value is ignored.
		getAppController();
		appController.enableNetwork();
	}

	public abstract ViewCallback getIView();

	@SuppressWarnings("rawtypes")
	/**
	 * 检测网络，判断是否停止对话框loading
	 * @param mainCallback
	 * @param dismissDialog
	 * @return
	 */
	public boolean checkCallbackData(BaseProtocol mainCallback, boolean dismissDialog) {

		boolean flag = false;
		// A null response counts as a failure: with no network, dismissDialog picks netUnable or
		// netUnablePrompt; with network, requestDataFail gets an empty code.
		if (mainCallback == null) {
			if (LogUtil.enabled) {
				Log.e("XX", "checkCallbackData:obj==null");
			}
			if (!isNetAvailable()) {
				if (dismissDialog) {
					getIView().netUnable();
				} else {
					getIView().netUnablePrompt();
				}
			} else {
				getIView().requestDataFail("");
			}
		} else {
			if (mainCallback.getError() == mainCallback.ErrorNeedLogin) {
				getAppController().getMessageListener().onNeedLogin(mainCallback.getSid());
			} else if(mainCallback.getError() == mainCallback.ErrorAccountLock){
				getAppController().getMessageListener().onAccountLock();
			}else if(mainCallback.getError() == mainCallback.ErrorDeviceLock){
				getAppController().getMessageListener().onDeviceLock();
			} else {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 *网络状况检测
	 */
	public boolean isNetAvailable() {
		getAppController();
		return appController.isNetworkConnected();
	}

	/**
	 * 控制器
	 * @return
	 */
	public BaseView getAppController() {
		if (appController == null) {
			appController = ApiFactory.getBaseView();
		}
		return appController;
	}
}
