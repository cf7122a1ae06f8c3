/*
 * Base class for screens. onCreate runs a fixed template: no title bar, then onBeforeCreate to
 * fetch the presenter, a portrait lock, the subclass content, and then addViewAction; the
 * lifecycle callbacks forward pause, resume and destroy to that presenter and report page start
 * and end to MobclickAgent. The static isBack flag tracks whether the whole app is in the
 * background. onStop and onDestroy set it from AppUtils.isBackground and send back=true to the
 * configured service, while each onResume starts a BackIntentThread that clears it and sends
 * back=false. Helpers build Intents carrying one Serializable under the key "param", and manage a
 * single ProgressDialog and the shared toast.
 */
package com.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.app.activity.persenter.Presenter;
import com.app.model.AppContext;
import com.app.model.video.ActivityExtras;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * @desc Activity基类
 */
public abstract class BaseActivity extends Activity {

	/**
	 * 应用是否处于后台(例如按下了HOME键)，true表示处于后台<br>
	 * 由checkBack()和onResume中启动的线程修改
	 */
	public static boolean isBack = true;

	/**
	 * Assigned in onBeforeCreate from getPresenter and may be null, so every lifecycle forward
	 * checks it first; it is cleared after onDestroy so it is released only once.
	 */
	private Presenter presenter = null;
	/**
	 * At most one dialog is held; showProcess hides any previous dialog before it creates a new
	 * one.
	 */
	private ProgressDialog proDialog = null;

	/**
	 * 隐藏标题栏
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs before
		// onCreateContent.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Runs before super.onCreate, so overrides must not rely on state that super.onCreate sets
		// up.
		onBeforeCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		onCreateContent(savedInstanceState);
		onAfterCreate(savedInstanceState);
	}

	protected void onBeforeCreate(Bundle savedInstanceState) {
		this.presenter = getPresenter();
	}

	protected abstract Presenter getPresenter();

	/**
	 * Activity setContentView的一系列操作<br>
	 * 
	 * @param savedInstanceState
	 */
	protected abstract void onCreateContent(Bundle savedInstanceState);

	/**
	 * 加载控件后进行的操作<br>
	 * 
	 * @param savedInstanceState
	 */
	protected void onAfterCreate(Bundle savedInstanceState) {
		addViewAction();
	}

	/**
	 * 绑定控件对应的方法或者加载控件其它基本信息,属于addView级别 <br>
	 */
	protected void addViewAction() {
	}

	/**
	 * 跳转activity
	 * 
	 * @param clazz
	 */
	public void goTo(Class<? extends Activity> clazz) {
		// -1 is the value goTo treats as no flags.
		goTo(clazz, null, -1);
	}

	/**
	 * 跳转有回传值的activity
	 * 
	 * @param clazz
	 *            ,跳转的activity
	 * @param params
	 *            ,封装在params的参数
	 * @param requestCode
	 */
	public void goToForResult(Class<? extends Activity> clazz,
			ActivityExtras params, int requestCode) {
		Intent intent = new Intent();
		if (params != null) {
			Bundle bundle = new Bundle();
			// The key must match the "param" lookup in getParam, or the receiver gets null.
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}
		intent.setClass(this, clazz);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 跳转activity,携带对象参数
	 * 
	 * @param clazz
	 * @param params
	 */
	public void goTo(Class<? extends Activity> clazz, ActivityExtras params) {
		goTo(clazz, params, -1);
	}

	/**
	 * 跳转activity,设置intent的flag
	 * 
	 * @param selectFlags
	 *            -1不设置FLAG
	 * @param clazz
	 * @param params
	 */
	public void goTo(Class<? extends Activity> clazz, ActivityExtras params,
			int selectFlags) {

		Intent intent = new Intent();
		if (params != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}
		// Any value from 0 up replaces the Intent's flags outright; -1 keeps the defaults.
		if (selectFlags > -1) { // > -1,设置selectFlags
			intent.setFlags(selectFlags);
		}

		intent.setClass(this, clazz);
		startActivity(intent);
	}

	/**
	 * 从当前Intent中取出传递的参数
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam() {
		// Reads the Intent that started this activity.
		return getParam(getIntent());
	}

	/**
	 * 从指定Intent中取出传递的参数
	 * 
	 * @param intent
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam(Intent intent) {
		// Returns null when there are no extras or no "param" entry. The cast is unchecked, so a
		// type mismatch only fails at the caller's assignment.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Serializable param = bundle.getSerializable("param");
			if (param != null) {
				return (T) param;
			}
		}
		return null;
	}

	/**
	 * 获取string
	 * 
	 * @param resId
	 */
	public String getResString(int resId) {
		return getString(resId);
	}

	/**
	 * 显示进度对话框
	 */
	public void showProcess(String message, int content, boolean cancelable) {
		// Does nothing while the activity is finishing, so no dialog is opened on a closing
		// window.
		if (!this.isFinishing()) {
			hideProgress();
			proDialog = new ProgressDialog(BaseActivity.this);
			// -1 keeps the default dialog layout; any other value is used as a layout resource id.
			if (content != -1) {
				proDialog.setContentView(content);
			}
			proDialog.setMessage(message);
			proDialog
					.setCancelable(cancelable);
			proDialog.show();
		}
	}

	public void showProgress(int resId) {
		this.showProgress(this.getResString(resId));
	}

	protected void showProgress(int resId, boolean cancelBool) {
		this.showProgress(this.getResString(resId), cancelBool);
	}

	public void showProgress(String message) {
		// Progress shown this way cannot be cancelled by the user.
		this.showProcess(message, -1, false);
	}

	public void showProgress(String message, boolean cancelBool) {
		this.showProcess(message, -1, cancelBool);
	}

	/**
	 * 隐藏进度对话框
	 */
	public void hideProgress() {
		// Dismisses only a dialog that is showing and only when the activity is not finishing; a
		// failure in dismiss is printed only when LogUtil.enabled.
		if (proDialog != null && proDialog.isShowing()) {
			try {
				if (!this.isFinishing()) {
					proDialog.dismiss();
					proDialog = null;
				}
			} catch (Exception e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
			}
		}
		// The reference is dropped in every case, so the next showProcess starts fresh even when
		// dismissal was skipped.
		proDialog = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 隐藏提示
		this.cancelToast();
		// 友盟统计
		MobclickAgent.onPause(this);
		// Uses the runtime class name, so each subclass is reported as its own page; this pairs
		// with onPageStart in onResume.
		MobclickAgent.onPageEnd(this.getClass().getName()); // 统计页面
		// 隐藏进度
		hideProgress();
		if (this.presenter != null) { // 回收activity资源
			this.presenter.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.getInstance().setCurrentActivity(this);// 记录前台activity
		// 友盟统计
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
		// 启动线程
		Thread mThread = new BackIntentThread(this);
		mThread.start();

		if (this.presenter != null) { // 配置activity资源
			this.presenter.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.presenter != null) { // 回收activity资源
			this.presenter.onDestroy();
			this.presenter = null;
		}
		// Runs after the presenter has been torn down, so an activity finishing while the app goes
		// to the background still notifies the service.
		checkBack();
		hideProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Checks whether the whole app, not just this screen, has left the foreground.
		checkBack();
		// 隐藏进度
		hideProgress();
	}

	/**
	 * 检查应用是否已切到后台,如果是则发送Service通知并修改isBack
	 */
	private void checkBack() {
		if (LogUtil.enabled) {
			Log.d("XX", this.getClass().getName() + ".checkBack前.BaseActivity.isBack:" + BaseActivity.isBack);
		}
		// Checks only while the app is marked foreground, so back=true is sent once per trip to
		// the background. Example: Home is pressed, onStop finds isBack false, isBackground
		// returns true, the flag becomes true and the service is told; a later onStop or onDestroy
		// skips this; the next resume sends false.
		if (!BaseActivity.isBack) {
			BaseActivity.isBack = AppUtils.isBackground(this);
			if (BaseActivity.isBack) { // 应用已切到后台
				this.sendBackIntentToService(true);
			}
		}
		if (LogUtil.enabled) {
			Log.d("XX", this.getClass().getName() + ".checkBack后.BaseActivity.isBack:" + BaseActivity.isBack);
		}
	}

	/**
	 * 通知Service应用是否切到后台
	 * 
	 * @param mBack
	 *            true 已切到后台 <br>
	 *            false 回到前台
	 */
	public void sendBackIntentToService(boolean mBack) {
		Intent i = new Intent();
		// The service class comes from the AppContext config; the Intent carries "back" and
		// "type"=1.
		i.setClass(this, AppContext.getInstance().getConfig().targetClass);
		i.putExtra("back", mBack);
		i.putExtra("type", 1); // 1 HOME类型
		// Each notification reaches the service as a separate start command.
		this.startService(i);// 启动配置中的Service
	}

	public void showToast(int resId) {
		this.showToast(getResString(resId));
	}

	public void showToast(String message) {
		// The ToastManager singleton shares one toast across screens, so a new message cancels the
		// one from any other screen.
		ToastManager.getInstance().show(this, message);
	}

	public void cancelToast() {
		ToastManager.getInstance().cancel();
	}

	/**
	 * 执行任何错误，最后都需要执行的操作
	 */
	public void requestDataFinish() {
		// Lets request callbacks end the progress state whatever the outcome.
		this.hideProgress();
	}

	/**
	 * 判断当前activity当前是否显示进度条提示用户
	 * 
	 * @return
	 */
	protected boolean isShowProgress() {
		// True only while a dialog exists and is visible.
		return this.proDialog != null && this.proDialog.isShowing();
	}
}
