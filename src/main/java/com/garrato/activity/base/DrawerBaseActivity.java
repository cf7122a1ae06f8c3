/*
 * Base activity that fixes a portrait, title-less window, creates a presenter from the subclass
 * and forwards pause, resume and destroy to it. It also reports page start and end to the
 * analytics agent and passes a Serializable "param" extra between activities. On stop and destroy
 * it checks whether the app has gone to the background or the screen has locked, and on that
 * transition starts the configured service with back=true; BackCheckThread on the next resume
 * clears the flag and starts it again with back=false.
 */
package com.garrato.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import com.app.activity.persenter.Presenter;
import com.app.model.video.ActivityExtras;
import com.app.ui.BaseActivity;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.app.model.AppContext;
import com.app.ui.ToastManager;
import com.umeng.analytics.MobclickAgent;

public abstract class DrawerBaseActivity extends FragmentActivity {
	private ProgressDialog progressDialog;
	private Presenter presenter;

	public DrawerBaseActivity() {
		this.presenter = null;
		this.progressDialog = null;
	}

	/**
	 * Called from onCreate before super.onCreate and before initContent, so the presenter is
	 * whatever createPresenter returns at that point.
	 */
	protected void initPresenter(final Bundle savedInstanceState) {
		this.presenter = this.createPresenter();
	}

	protected void initContent(final Bundle savedInstanceState) {
		this.initView();
	}

	protected void initView() {
	}

	public void openActivity(final Class<? extends Activity> activityClass) {
		this.openActivity(activityClass, -1);
	}

	public void openActivity(final Class<? extends Activity> activityClass, final int flags) {
		this.openActivity(activityClass, null, flags);
	}

	public void openActivity(final Class<? extends Activity> activityClass, final ActivityExtras param) {
		this.openActivity(activityClass, param, -1);
	}

	/**
	 * The param is sent as a Serializable extra under "param", which getParam reads back; a flags
	 * value of -1 leaves the intent's flags untouched.
	 */
	public void openActivity(final Class<? extends Activity> activityClass, final ActivityExtras param, final int flags) {
		final Intent intent = new Intent();
		if (param != null) {
			final Bundle bundle = new Bundle();
			bundle.putSerializable("param", param);
			intent.putExtras(bundle);
		}
		if (flags > -1) {
			intent.setFlags(flags);
		}
		intent.setClass(this, activityClass);
		this.startActivity(intent);
	}

	public <T> T getParam() {
		return this.getParam(this.getIntent());
	}

	/**
	 * The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
	 * assignment, not here; returns null when there are no extras or no param.
	 */
	public <T> T getParam(final Intent intent) {
		final Bundle bundle = intent.getExtras();
		if (bundle != null) {
			final Object param = bundle.getSerializable("param");
			if (param != null) {
				return (T) param;
			}
		}
		return null;
	}

	protected String getResString(final int resourceId) {

		return this.getString(resourceId);
	}

	protected abstract void initTitleBar(Bundle savedInstanceState);

	/**
	 * Dismisses only while showing and not finishing; an exception from dismiss is printed only
	 * when LogUtil.enabled. The field is cleared at the end in every case, so repeated calls do
	 * nothing.
	 */
	public void dismissProgress() {
		if ((this.progressDialog != null) && this.progressDialog.isShowing()) {
			try {
				if (!this.isFinishing()) {
					this.progressDialog.dismiss();
					this.progressDialog = null;
				}
			} catch (final Exception e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
			}
		}
		this.progressDialog = null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// The window feature has to be requested before any content is set, and the presenter is
		// created before the framework's own onCreate work runs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.initPresenter(savedInstanceState);
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.initTitleBar(savedInstanceState);
		this.initContent(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.cancelToast();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getName());
		this.dismissProgress();
		if (this.presenter != null) {
			this.presenter.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.getInstance().setCurrentActivity(this);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getName());
		// The isBack check runs on a separate thread on each resume.
		new BackCheckThread(this).start();
		if (this.presenter != null) {
			this.presenter.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.presenter != null) {
			this.presenter.onDestroy();
			this.presenter = null;
		}
		this.checkBack();
		this.dismissProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.checkBack();
		this.dismissProgress();
	}

	/**
	 * isBack is a static flag shared by all activities: when already set nothing is checked;
	 * otherwise it turns true if the app is in the background or, failing that, the screen is
	 * locked, and only that change starts the service with back=true. Because onStop sets it
	 * first, the later onDestroy call doesn't start the service again.
	 */
	private void checkBack() {
		if (LogUtil.enabled) {
			Log.d("XX", new StringBuilder(this.getClass().getName())
					.append(".checkBack前.BaseActivity.isBack:").append(BaseActivity.isBack)
					.toString());
		}
		if (!BaseActivity.isBack) {
			BaseActivity.isBack = AppUtils.isAppInBackground(this);
			if (!BaseActivity.isBack) {
				BaseActivity.isBack = AppUtils.isScreenLocked(this);
			}
			if (BaseActivity.isBack) {
				this.startBackService(true);
			}
		}
		if (LogUtil.enabled) {
			Log.d("XX", new StringBuilder(this.getClass().getName())
					.append(".checkBack后.BaseActivity.isBack:").append(BaseActivity.isBack)
					.toString());
		}

	}

	/**
	 * The service class comes from the app config; it receives back (true when leaving, false on
	 * return via BackCheckThread) and type 1.
	 */
	public void startBackService(final boolean backCheck) {
		final Intent intent = new Intent();
		intent.setClass(this, AppContext.getInstance().getConfig().targetClass);
		intent.putExtra("back", backCheck);
		intent.putExtra("type", 1);
		this.startService(intent);
	}

	public void showToast(final int msgResourceId) {

		this.showToast(this.getResString(msgResourceId));
	}

	public void showToast(final String msg) {
		ToastManager.getInstance().show(this, msg);
	}

	protected void cancelToast() {
		ToastManager.getInstance().cancel();
	}

	public void requestDataFinish() {
		this.dismissProgress();
	}

	/**
	 * The value stored by initPresenter; when it returns null, the presenter lifecycle forwarding
	 * is skipped.
	 */
	protected abstract Presenter createPresenter();
}
