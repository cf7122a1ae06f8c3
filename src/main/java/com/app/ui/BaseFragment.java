/*
 * Fragment counterpart of BaseActivity. It is tied to the host activity captured in onAttach,
 * which serves as the context for Intents, dialogs and toasts, and as the source Intent for
 * getParam. The presenter comes from getPresenter in onCreate and receives pause, resume and
 * destroy. addViewAction runs after onActivityCreated, and page start and end go to MobclickAgent.
 * Unlike the activity, it does no background tracking.
 */
package com.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.activity.persenter.Presenter;
import com.app.model.video.ActivityExtras;
import com.app.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * @desc Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * If getPresenter returns the host activity's presenter, that presenter receives pause, resume
	 * and destroy from both the activity and this fragment.
	 */
	private Presenter presenter = null;
	private ProgressDialog proDialog = null;
	/**
	 * Set in onAttach and null before it; goTo, getParam, showProcess and showToast dereference
	 * it, so they need the fragment to be attached.
	 */
	public Activity activity = null;// 所属的activity

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the presenter is fetched after super.onCreate, unlike the activity version.
		onBeforeCreate(savedInstanceState);
	}

	protected void onBeforeCreate(Bundle savedInstanceState) {
		this.presenter = this.getPresenter();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// addViewAction runs only once the host activity's onCreate has finished, so the host's
		// views exist by then.
		this.onAfterCreate(savedInstanceState);
	}

	protected void onAfterCreate(Bundle savedInstanceState) {
		this.addViewAction();
	}

	protected void addViewAction() {
	}

	/**
	 * 获取当前Fragment所对应的Presenter ,具体实现请取值为Activity的Presenter 或者 自身的Presenter
	 * 
	 * @return
	 */
	public abstract Presenter getPresenter();

	/**
	 * 跳转activity
	 * 
	 * @param clazz
	 */
	public void goTo(Class<? extends Activity> clazz) {
		goTo(clazz, null);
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
		if (selectFlags > -1) { // > -1,设置selectFlags
			intent.setFlags(selectFlags);
		}

		// The host activity is the Intent context, while the start itself goes through the
		// fragment.
		intent.setClass(activity, clazz);
		startActivity(intent);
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
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}
		intent.setClass(activity, clazz);
		// Started through the fragment, so the result comes back to this fragment's
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 从所属activity的Intent中取出传递的参数
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam() {
		// Reads the host activity's Intent, not any fragment arguments.
		return getParam(activity.getIntent());
	}

	/**
	 * 从指定Intent中取出传递的参数
	 * 
	 * @param intent
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam(Intent intent) {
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

		// Fragment.getString needs the fragment to be attached.
		return this.getString(resId);
	}

	/**
	 * 显示进度对话框
	 */
	public void showProcess(String message, int content, boolean cancelAble) {
		// Checks whether the host is finishing, because the dialog belongs to the host's window.
		if (!activity.isFinishing()) {
			hideProgress();
			proDialog = new ProgressDialog(activity);
			if (content != -1) {
				proDialog.setContentView(content);
			}
			proDialog.setMessage(message);
			proDialog.setCancelable(cancelAble);
			proDialog.show();
		}
	}

	protected void showProgress(int resId) {
		this.showProgress(this.getResString(resId));
	}

	protected void showProgress(int resId, boolean cancelAble) {
		this.showProgress(this.getResString(resId), cancelAble);
	}

	public void showProgress(String message) {
		this.showProcess(message, -1, false);
	}

	public void showProgress(String message, boolean cancelAble) {
		this.showProcess(message, -1, cancelAble);
	}

	/**
	 * 隐藏进度对话框
	 */
	public void hideProgress() {
		if (proDialog != null && proDialog.isShowing()) {
			try {
				if (!activity.isFinishing()) {
					proDialog.dismiss();
					proDialog = null;
				}
			} catch (Exception e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
			}
		}
		// Cleared in every case, as in the activity version.
		proDialog = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// 隐藏提示
		this.cancelToast();
		// 隐藏进度
		hideProgress();
		
		if (this.presenter != null) { // 回收activity资源
			this.presenter.onPause();
		}
        // Page end is reported after the presenter pauses and pairs with onPageStart in onResume.
        MobclickAgent.onPageEnd(this.getClass().getName());
	}

	@Override
	public void onResume() {
		super.onResume();

		if (this.presenter != null) { // 配置activity资源
			this.presenter.onResume();
		}
        MobclickAgent.onPageStart(this.getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.presenter != null) { // 回收activity资源
			this.presenter.onDestroy();
			this.presenter = null;
		}
		hideProgress();
	}

	@Override
	public void onStop() {
		super.onStop();
		// 隐藏进度
		hideProgress();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the base; subclasses override it to handle results started by
		// goToForResult.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the host for later use as the context.
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	

	public void showToast(int resId) {
		this.showToast(getResString(resId));
	}

	public void showToast(String message) {
		// The toast uses the host activity as its context.
		ToastManager.getInstance().show(this.activity, message);
	}

	public void cancelToast() {
		ToastManager.getInstance().cancel();
	}

	/**
	 * 执行任何错误，最后都需要执行的操作
	 */
	public void requestDataFinish() {
		this.hideProgress();
	}
}
