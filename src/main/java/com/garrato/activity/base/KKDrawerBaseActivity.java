/*
 * Extends the base activity with a title bar, a set of BaseWidget objects that receive every
 * lifecycle callback and key event, and a flow for network failure. netUnable asks the presenter
 * whether the network is up; if it is not, it shows a net dialog whose positive button calls
 * openNetwork and starts polling with NetRetryRunnable on a Handler. Polling repeats until the
 * network returns or the retry limit is reached, and then a second dialog offers the wireless
 * settings. The static LogSwitch.enabled flag marks a net dialog as showing, so only one is shown
 * at a time.
 */
package com.garrato.activity.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.activity.iview.IActivityResult;
import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.ui.BaseWidget;
import com.app.ui.DialogClickListener;
import com.app.ui.ToastManager;
import com.app.util.LogSwitch;
import com.garrato.kaka.app.R;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("Override")
public abstract class KKDrawerBaseActivity extends DrawerBaseActivity {
	private View topBar;
	private TextView topLeftButton;
	private TextView topRightButton;
	private View topLeftDivider;
	private View topRightDivider;
	private TextView titleView;
	private IActivityResult activityResult;
	/**
	 * Package-visible so NetRetryRunnable can repost itself on it.
	 */
	Handler handler;
	private Runnable retryTask;
	private Dialog netDialog;
	/**
	 * Counts failed polls; NetRetryRunnable increments it and cancelRetry resets it to 0.
	 */
	int retryCount;
	private BaseWidget widget;
	/**
	 * A HashSet, so the order in which widgets get callbacks and keys is not defined.
	 */
	private Set<BaseWidget> widgets;

	public KKDrawerBaseActivity() {
		this.topBar = null;
		this.topLeftButton = null;
		this.topRightButton = null;
		this.topLeftDivider = null;
		this.topRightDivider = null;
		this.titleView = null;
		this.activityResult = null;
		this.handler = null;
		this.retryTask = null;
		this.retryCount = 0;
		this.widget = null;
		this.widgets = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.cancelRetry();
		// A net dialog still up is dismissed, so its listener clears the shared flag.
		if (this.netDialog != null && this.netDialog.isShowing()) {
			this.netDialog.dismiss();
		}
		// The set is always present here because addWidget, called from initContent, creates it
		// even when createWidget returns null.
		for (final BaseWidget widget : this.widgets) {
			widget.onDestroy();
		}
		this.widgets.clear();
		this.widgets = null;
		this.topBar = null;
		this.topLeftButton = null;
		this.topRightButton = null;
		this.topLeftDivider = null;
		this.topRightDivider = null;
		this.titleView = null;
		this.activityResult = null;
		this.handler = null;
		this.retryTask = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (final BaseWidget widget : this.widgets) {
			widget.onPause();
		}
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		this.setIntent(intent);
		for (final BaseWidget widget : this.widgets) {
			widget.onNewIntent(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (final BaseWidget widget : this.widgets) {
			widget.onResume();
		}
		ApiFactory.getBaseView();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (final BaseWidget widget : this.widgets) {
			widget.onStop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (final BaseWidget measure : this.widgets) {
			measure.onRestart();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (final BaseWidget measure : this.widgets) {
			measure.onStart();
		}
	}

	/**
	 * Every widget still sees the key after one has consumed it; the result is true if any widget
	 * returned true.
	 */
	public boolean dispatchKeyToWidgets(final int keyCode, final KeyEvent event) {
		if (this.widgets != null) {
			boolean r = false;
			for (final BaseWidget widget : this.widgets) {
				if (r) {
					widget.onKeyDown(keyCode, event);
				} else {
					r = widget.onKeyDown(keyCode, event);
				}
			}
			return r;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Falls back to the framework's handling, such as back finishing the activity, only when
		// no widget consumed the key.
		boolean r = this.dispatchKeyToWidgets(keyCode, event);
		if (!r) {
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

	@Override
	protected void initTitleBar(final Bundle savedInstanceState) {
		final View view = this.findViewById(R.id.txt_top_center);
		if (view != null) {
			this.titleView = (TextView) view;
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((resultCode == RESULT_OK) && (this.activityResult != null)) {
			this.activityResult.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The widget is created and registered before super.initContent calls initView, so it already
	 * exists when initView runs.
	 */
	@Override
	protected void initContent(final Bundle savedInstanceState) {
		this.widget = this.createWidget();
		this.addWidget(this.widget);
		super.initContent(savedInstanceState);
	}

	protected BaseWidget createWidget() {
		return null;
	}

	/**
	 * Creates the set on the first call, even for a null widget, so the lifecycle loops always
	 * have a set; null and already-present widgets are not added.
	 */
	protected void addWidget(final BaseWidget widget) {
		if (this.widgets == null) {
			this.widgets = new HashSet<BaseWidget>();
		}
		if ((widget != null) && !this.widgets.contains(widget)) {
			this.widgets.add(widget);
		}
	}

	/**
	 * Searched for only until found; the divider is looked up only together with the button.
	 */
	private void initTopLeftButton() {
		if (this.topLeftButton == null) {
			final View view = this.findViewById(R.id.btn_top_left);
			if (view != null) {
				this.topLeftButton = (TextView) view;
				this.topLeftDivider = this.findViewById(R.id.view_top_left);
			}
		}
	}

	@Override
	public void setTitle(final int resId) {
		if (this.titleView != null) {
			this.titleView.setText(resId);
		}
	}

	protected void setTopLeftButton(final int resouceId, final View.OnClickListener listener) {
		this.initTopLeftButton();
		if (this.topLeftButton != null) {
			this.topLeftButton.setVisibility(View.VISIBLE);
			this.topLeftButton.setBackgroundResource(resouceId);
			if (listener != null) {
				this.topLeftButton.setOnClickListener(listener);
				this.topLeftDivider.setOnClickListener(listener);
			}
		}
	}

	/**
	 * API levels above 10 use the public wireless-settings action; older ones open the settings
	 * app's WirelessSettings component directly.
	 */
	protected void openWirelessSettings() {
		Intent intent;
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			final ComponentName comp = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_VIEW);
		}
		this.startActivity(intent);
	}

	@Override
	public void showToast(final int msgResourceId) {
		this.showToast(this.getResources().getString(msgResourceId));
	}

	/**
	 * Every string toast goes through the custom toast layout with -1, -1 as the x and y values.
	 */
	@Override
	public void showToast(final String msg) {
		this.showCustomToast(msg, -1, -1);
	}

	protected void showCustomToast(final String msg, final int x, final int y) {

		ToastManager.getInstance().showCustomView(this, msg, R.layout.toast_msg,
				R.id.txt_toast_message, 17, x, y);
	}

	/**
	 * Static bridge that lets NetRetryRunnable, in the same package, call the private cancelRetry.
	 */
	static void access$1900(final KKDrawerBaseActivity activity) {
		activity.cancelRetry();
	}

	/**
	 * Removes any pending retry post and resets the counter, so the next poll counts from zero.
	 */
	private void cancelRetry() {
		if ((this.handler != null) && (this.retryTask != null)) {
			this.handler.removeCallbacks(this.retryTask);
		}
		this.retryCount = 0;
	}

	/**
	 * Stops a poll already running before reuse; the Handler is created once and kept until
	 * onDestroy clears it.
	 */
	private void prepareHandler() {
		this.cancelRetry();
		if (this.handler == null) {
			this.handler = new Handler();
		}
	}

	protected void onNetRestored() {
	}

	/**
	 * The retry task is created once and kept, so the maxRetry and message of the first call stay
	 * in force for later calls; the 0 delay runs the first check on the handler's next turn.
	 */
	protected void startNetPolling(final int retryMessageResId, final int maxRetry) {
		this.prepareHandler();
		if (this.retryTask == null) {
			this.retryTask = new NetRetryRunnable(this, maxRetry, retryMessageResId);
		}
		this.handler.postDelayed(this.retryTask, 0L);
	}

	/**
	 * The presenter is looked up fresh on each call; nothing is shown when it is null or reports
	 * the network as available.
	 */
	public void netUnable() {
		final Presenter presenter = this.createPresenter();
		if ((presenter != null) && !presenter.isNetAvailable()) {
			this.dismissProgress();
			this.showNetDialog(R.string.dialog_title_err_net, R.string.net_unable,
					R.string.btn_open_net, R.string.btn_open_net_cancel, this,
					new OpenNetworkListener(this));
		}
	}

	public void netUnablePrompt() {
		this.dismissProgress();
		this.showToast(R.string.net_unable_prompt);
	}

	final void showNetDialog(final int titleResId, final int messageResId, final int okResId,
			final int cancelResId, final Context context, final DialogClickListener listener) {
		// LogSwitch.enabled acts as the "net dialog showing" flag: set here and cleared on
		// dismiss, so a request while one is up, or once the activity is finishing, is ignored.
		// The dialog can't be cancelled with back; its buttons report 0 for positive and 1 for
		// negative to the listener.
		if (!this.isFinishing() && !LogSwitch.enabled) {
			LogSwitch.enabled = true;
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(messageResId);
			builder.setTitle(titleResId);
			builder.setCancelable(false);
			builder.setPositiveButton(okResId, new PositiveDialogListener(this, listener));
			builder.setNegativeButton(cancelResId, new NegativeDialogListener(this, listener));
			final Dialog alert = builder.create();
			alert.setOnDismissListener(new DialogShowingResetListener(this));
			alert.show();
			this.netDialog = alert;
		}
	}

	/**
	 * A null or empty message falls back to the generic request-failure text.
	 */
	public void requestDataFail(final String msg) {
		this.dismissProgress();
		if (TextUtils.isEmpty(msg)) {
			this.showToast(R.string.error_request_fail);
		} else {
			this.showToast(msg);
		}
	}

	/**
	 * Comes from the widget made in initContent; before that, or when createWidget returns null,
	 * this is null.
	 */
	@Override
	protected Presenter createPresenter() {
		return (this.widget != null) ? this.widget.getPresenter() : null;
	}
}
