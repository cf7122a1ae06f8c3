/*
 * Base fragment that reacts to network and request failures, shows toasts at a chosen position and
 * wires a shared title bar. When the presenter reports no network, netUnable shows a dialog whose
 * confirm button asks the presenter to enable networking and then starts a polling loop. In that
 * loop a Handler reruns one Runnable every 1200 ms, toasting until the network comes up (then
 * netCanUse runs) or the count hits its limit (then a dialog offers the system settings). handler,
 * runnable and timerCount are shared by showToast(int, int), cancelTimer and onDestroy, and the
 * title-bar helpers need setRootView to have been called first.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.res.DrawableRes;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StringRes;
import com.app.ui.BaseFragment;
import com.app.ui.DialogClickListener;
import com.app.ui.ToastManager;
import com.app.util.LogSwitch;

/**
 * 基类
 */
public abstract class KKBaseFragment extends BaseFragment {

	/**
	 * Root of the fragment's layout, set by setRootView and searched by every title-bar helper,
	 * none of which checks it for null.
	 */
	private View rootView;
	/**
	 * Last dialog opened by the guarded openNetSettingDialog, kept so onDestroy can dismiss it.
	 */
	private Dialog netDialog;

	/**
	 * Does nothing when there is no presenter or the network is up; otherwise it hides the
	 * progress before showing the dialog.
	 */
	public void netUnable() {
		Presenter presenter = getPresenter();
		if (presenter != null) {
			if (!presenter.isNetAvailable()) {
				this.hideProgress();
				openNetSettingDialog(
						StringRes.dialog_title_err_net,
						StringRes.net_unable,
						StringRes.btn_open_net,
						StringRes.btn_open_net_cancel,
						new DialogClickListener() {

							@Override
							public void onClick(Dialog dialog, int witch) {
								// Index 0 is the positive button: it asks the presenter to enable
								// networking, then polls every 1200 ms, up to 10 times, for the
								// result.
								if (witch == 0) {
									getPresenter().openNetwork();
									showToast(StringRes.net_unable_opening_net,
											10);
								}
							}
						});
			}
		}
	}

	/**
	 * Toast-only counterpart of netUnable.
	 */
	public void netUnablePrompt() {
		this.hideProgress();
		showToast(StringRes.net_unable_prompt);
	}

	public void startRequestData() {

	}

	/**
	 * A null or empty code falls back to the generic failure string, and any other code is shown
	 * as the toast text itself.
	 */
	public void requestDataFail(String code) {
		this.hideProgress();
		if (TextUtils.isEmpty(code)) {
			showToast(StringRes.error_request_fail);
		} else {
			showToast(code);
		}
	}

	/**
	 * While the static LogSwitch.enabled flag is set, or the activity is finishing, this does
	 * nothing. The flag is set when the dialog opens and cleared only by its dismiss listener, so
	 * at most one of these dialogs is up at a time.
	 */
	private void openNetSettingDialog(int dialogTitle, int message,
			int btnOpenNet, int btnCancel, final DialogClickListener listener) {

		if (!activity.isFinishing() && !LogSwitch.enabled) {
			LogSwitch.enabled = true;
			AlertDialog.Builder bulb = new AlertDialog.Builder(activity);
			bulb.setMessage(message);
			bulb.setTitle(dialogTitle);
			bulb.setCancelable(false);
			bulb.setPositiveButton(btnOpenNet, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int witch) {
							dialog.dismiss();
							try {
								// The listener gets a null dialog and 0 for the positive button;
								// exceptions it throws are caught and printed, unlike in the
								// negative button's call.
								listener.onClick(null, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			bulb.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// 1 marks the negative button.
							listener.onClick(null, 1);
						}
					});
			Dialog dialog = bulb.create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						LogSwitch.enabled = false;// 若弹出界面被关闭，则网络初始化未Loading
					}
				});
			dialog.show();
			netDialog = dialog;
		}
	}

	@Override
	public void showToast(int id) {
		// Resolves the string through the host activity's resources, so activity must be set.
		showToast(activity.getResources().getString(id));
	}

	@Override
	public void showToast(String text) {
		// Centred toast with -1 for both status arguments, as every one-argument toast helper here
		// passes.
		showToast(text, -1, -1);
	}
	
	/**
	 * Toast显示到中间
	 * 
	 * @param text
	 * @param checkStatus
	 * @param showViewStatus
	 */
	protected void showToast(String text, int checkStatus, int showViewStatus) {
		ToastManager.getInstance().showCustomView(
				activity,
				text,
				LayoutRes.toast_msg,
				IdRes.txt_toast_message,
				Gravity.CENTER,
				checkStatus,
				showViewStatus);
	}
	
	/**
	 * Toast显示到底部
	 * @param text
	 */
	protected void showToastBottom(String text){
		showToastBottom(text, -1, -1);
	}
	
	/**
	 * Toast显示到底部
	 * 
	 * @param text
	 * @param checkStatus
	 * @param showViewStatus
	 */
	protected void showToastBottom(String text, int checkStatus,
			int showViewStatus) {
		// Same layout and text view as the centred toast; only the gravity differs.
		ToastManager.getInstance().showCustomView(
				activity,
				text,
				LayoutRes.toast_msg,
				IdRes.txt_toast_message,
				Gravity.BOTTOM,
				checkStatus,
				showViewStatus);
	}
	
	/**
     * Toast显示到顶部
     * @param text
     */
    protected void showToastTop(String text){
        showToastTop(text, -1, -1);
    }
	
	/**
     * Toast显示到顶部
     * 
     * @param text
     * @param checkStatus
     * @param showViewStatus
     */
    protected void showToastTop(String text, int checkStatus,
            int showViewStatus) {
        ToastManager.getInstance().showCustomView(
                activity,
                text,
                LayoutRes.toast_msg,
                IdRes.txt_toast_message,
                Gravity.TOP,
                checkStatus,
                showViewStatus);
    }

	/**
	 * Created lazily on the first polling call, bound to the calling thread's looper.
	 */
	Handler handler = null;
	/**
	 * Built once and then reused, so the id and timerOut it uses are those captured by the first
	 * showToast(int, int) call.
	 */
	private Runnable runnable = null;
	/**
	 * Number of polls that found no network; cancelTimer resets it to 0.
	 */
	int timerCount = 0;

	/**
	 * Example with timerOut 10: runs at 0, 1200, ... ms raise timerCount to 1, 2, and so on. Runs
	 * 1 to 9 toast id and repost, and run 10, at 10800 ms, reaches the limit and opens the
	 * settings dialog. A timerOut of 0 or 1 opens it on the first run.
	 */
	protected void showToast(final int id, final int timerOut) {
		// Clears any pending run and the count before starting.
		initTimer();
		if (runnable == null) {
			runnable = new Runnable() {

				@Override
				public void run() {
					Presenter presenter = getPresenter();
					// With no presenter nothing reposts the runnable, so the loop stops.
					if (presenter != null) {
						if (presenter.isNetAvailable()) {// 网络可用
							cancelTimer();
							showToast(StringRes.net_unable_open_net_success);
							netCanUse();
						} else {
							timerCount++;
							if (timerCount >= timerOut) {
								cancelTimer();
								cancelToast();
								// Uses the unguarded six-argument overload, so this dialog is
								// neither kept in netDialog nor blocked by LogSwitch.enabled.
								openNetSettingDialog(
										StringRes.dialog_title_err_net,
										StringRes.net_unable_prompt,
										StringRes.net_unable_open_netsetting,
										StringRes.btn_open_net_cancel,
										activity,
										new DialogClickListener() {

											@Override
											public void onClick(Dialog dialog,
													int witch) {
												if (witch == 0) {
													openNetSetting();
												}
											}
										});
							} else {
								showToast(id);
								handler.postDelayed(this, 1200);
							}
						}

					}
				}
			};

		}
		// A delay of 0 queues the first check at once on the handler's thread.
		handler.postDelayed(runnable, 0);
	}

	@Override
	public void onDestroy() {
		// Stops pending polls so the runnable cannot toast or open dialogs after destruction.
		cancelTimer();
		if (netDialog != null && netDialog.isShowing()) {
			// Dismissing fires the dialog's dismiss listener, which clears LogSwitch.enabled for
			// later dialogs.
			netDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Works before any timer exists, because handler and runnable are each checked for null.
	 */
	final void cancelTimer() {
		if (handler != null) {
			if (runnable != null) {
				handler.removeCallbacks(runnable);
			}
		}
		timerCount = 0;
	}

	private void initTimer() {
		cancelTimer();
		if (handler == null) {
			handler = new Handler();
		}
	}

	/**
	 * 检测到网络可用
	 */
	protected void netCanUse() {

	}

	/**
	 * 弹出提示框，自定义Context
	 * 
	 * @param dialogTitle
	 * @param message
	 * @param btnOpenNet
	 * @param btnCancel
	 * @param context
	 * @param listener
	 */
	final void openNetSettingDialog(int dialogTitle, int message,
			int btnOpenNet, int btnCancel, Context context,
			final DialogClickListener listener) {

		// Unlike the private overload, this has no finishing check and no single-dialog flag, and
		// it does not keep the dialog for onDestroy.
		AlertDialog.Builder bulb = new AlertDialog.Builder(context);
		bulb.setMessage(message);
		bulb.setTitle(dialogTitle);
		bulb.setCancelable(false);
		bulb.setPositiveButton(btnOpenNet, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int witch) {
						dialog.dismiss();
						try {
							listener
									.onClick(null, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		bulb.setNegativeButton(btnCancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						listener.onClick(null, 1);
					}
				});

		bulb.create().show();
	}

	/**
	 * 打开网络设置
	 */
	protected void openNetSetting() {
		Intent intent;
		// Above API level 10 the public wireless settings action is used; older versions target
		// the settings app's wireless screen by an explicit component.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings",
					"com.android.settings.WirelessSettings");
			intent.setComponent(component);
			intent.setAction(Intent.ACTION_VIEW);
		}
		startActivity(intent);
	}

	/**
	 * 设置rootView会使用此来操作Title
	 * @param rootView
	 */
	protected void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * 为标题栏中间设置文本
	 * @param textId
	 */
	protected TextView setTitle(int textId) {
		// No null check: rootView and its txt_top_center view must both exist.
		TextView textView = (TextView) rootView
				.findViewById(IdRes.txt_top_center);
		textView.setText(textId);
		return textView;
	}
	
	/**
	 * 为标题栏中间设置文本
	 * @param title
	 */
	protected TextView setTitle(String title) {
		TextView textView = (TextView) rootView
				.findViewById(IdRes.txt_top_center);
		textView.setText(title);
		return textView;
	}
	
	/**
	 * 为标题栏左边设置左边返回
	 * @param listener
	 */
	protected void showLeftBack(final View.OnClickListener listener) {
		setLeftPic(DrawableRes.icon_title_back, listener);
	}

	/**
	 * 为标题栏左边设置图片
	 * @param resId
	 * @param listener
	 */
	protected void setLeftPic(int resId, final View.OnClickListener listener) {
		TextView textView = (TextView) rootView.findViewById(IdRes.btn_top_left);
		// A layout without the left button is skipped silently, and the listener goes on the
		// surrounding view_top_left container, not on the button.
		if(textView!=null){
			textView.setVisibility(View.VISIBLE);
			textView.setBackgroundResource(resId);
			if (listener != null) {
				View parent = rootView.findViewById(IdRes.view_top_left);
				parent.setOnClickListener(listener);
			}
		}	
	}

	/**
	 * 设置右边点击事件
	 * @param listener
	 */
	protected void showRightClick(final View.OnClickListener listener) {
		// Unlike setRightPic, this only sets the listener and assumes view_top_right exists.
		View parent = rootView.findViewById(IdRes.view_top_right);
		parent.setOnClickListener(listener);
	}
	
	/**
	 * 为标题栏右边设置图片
	 * @param resId
	 * @param listener
	 */
	protected void setRightPic(int resId, final View.OnClickListener listener) {
		TextView textView = (TextView) rootView
				.findViewById(IdRes.btn_top_right);
		if(textView!=null){
			textView.setVisibility(View.VISIBLE);
			textView.setBackgroundResource(resId);
			if (listener != null) {
				View parent = rootView.findViewById(IdRes.view_top_right);
				parent.setOnClickListener(listener);
			}
		}	
	}
}
