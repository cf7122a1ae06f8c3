/*
 * A base activity that manages a title bar (centre text plus left and right buttons, each with a
 * companion view), forwards lifecycle and key events to a set of registered widgets, and runs a
 * no-network flow. onAfterCreate gets the main widget from onCreateWidget and registers it, and
 * that widget's presenter, returned by getPresenter, reports whether the network is up. netUnable
 * shows a dialog offering to turn the network on; accepting starts a Handler poll that repeats a
 * toast every 1200 ms until the network works or the try limit is hit, and then a second dialog
 * offers the system wireless settings. Title-bar views are looked up lazily, cached in fields and
 * cleared in onDestroy.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.app.activity.iview.IActivityResult;
import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.ui.BaseActivity;
import com.app.ui.BaseWidget;
import com.app.ui.DialogClickListener;
import com.app.ui.ToastManager;
import com.app.res.DrawableRes;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StringRes;

import java.util.HashSet;
import java.util.Set;

@SuppressLint("Override")
public abstract class KKBaseActivity extends BaseActivity{
	/**
	 * Public flag returned by isTips; nothing in this class changes it after initialisation.
	 */
	public boolean tips = true;
	
	/**
	 * Cached title-bar views; each stays null when the layout lacks its id, and most setters below
	 * then do nothing.
	 */
	private View viewTitle = null;
	private TextView btnLeft = null;
	private TextView btnRight = null;
	private View viewLeft=null;
	private View viewRight=null;
	private TextView txtTitle = null;
	/**
	 * Receives onActivityResult callbacks, but only for RESULT_OK.
	 */
	private IActivityResult activityResult = null;

	//处理网络不可用时的提示 Start
	Handler handler = null;
	/**
	 * Built once and reused, so removeCallbacks in cancelTimer can find the same instance that was
	 * posted.
	 */
	private Runnable runnable = null;
	/**
	 * Counts polls that found the network still down; cancelTimer resets it to 0.
	 */
	int timerCount = 0;
	/**
	 * Keeps openNetSettingDialog to one network dialog at a time.
	 */
	private boolean netDialogShowing = false;

	/**
	 * Drops any pending poll and zeroes the count; the removal step is skipped while no handler or
	 * runnable exists yet.
	 */
	final void cancelTimer(){
		if(handler != null&&runnable!=null){
			handler.removeCallbacks(runnable);
		}
		timerCount = 0;
	}

	/**
	 * Empty hook for subclasses to start loading data.
	 */
	public void startRequestData() {
	}

	/**
	 *  处理网络不可用时的提示
	 * @param messageResid 提示的提示语
	 * @param openNetTimes 如果网络不可用,尝试打开网络的次数
	 */
	protected void showToast(final int messageResid, final int openNetTimes){
		// Cancels any poll already queued and zeroes the count, so a second call restarts counting
		// instead of running two polls side by side.
		initTimer();
		// Because the runnable is built only while null, it keeps the messageResid and
		// openNetTimes of the call that created it; later calls reuse those values.
		if(runnable == null) {
			runnable = new Runnable() {
				@Override
				public void run() {
					Presenter presenter = getPresenter();
					if(presenter != null){
						//如果网络可以使用 则取消提示
						if(presenter.isNetAvailable()){
							cancelTimer();
							showToast(StringRes.net_unable_open_net_success);
							netCanUse();
						}else {
							// Example with openNetTimes 10: checks run at 0, 1200, 2400 ms and so
							// on; if the network stays down, the tenth check, at 10800 ms, brings
							// timerCount to 10 and opens the settings dialog instead of reposting.
							timerCount++;
							//如果尝试打开网络次数大于等于设定次数 则弹出提示窗口供用户选择是否手动打开网络设置页面
							if(timerCount >= openNetTimes){
								cancelTimer();
								cancelToast();
								openNetSettingDialog(StringRes.dialog_title_err_net, StringRes.net_unable_prompt, StringRes.net_unable_open_netsetting, StringRes.btn_open_net_cancel, KKBaseActivity.this, new DialogClickListener() {

									@Override
									public void onClick(Dialog dialog, int buttonResId) {
										// 0 is the positive button, as passed by
										// openNetSettingDialog.
										if(buttonResId == 0) {
											openNetSetting();
										}
									}
								});
							}else{
								showToast(messageResid);
								// Reposting this same runnable continues the poll; cancelTimer
								// removes it.
								handler.postDelayed(this, 1200);
							}
						}
					}
				}

			};
		}
		// A zero delay runs the first check on the next pass of the main message loop rather than
		// inside this call.
		handler.postDelayed(runnable, 0);
		
	}

	/**
	 * Empty hook called once the poll sees the network available again.
	 */
	protected void netCanUse() {
	}

	private void initTimer() {
		cancelTimer();
		if(handler==null)
			handler = new Handler();
	}
	//处理网络不可用时的提示 End


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the poll before the handler and runnable are dropped, so no queued check runs
		// after destruction.
		cancelTimer();
		// Each widget gets onDestroy before the set is emptied and released.
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onDestroy();
		}
		widgetSet.clear();
		widgetSet = null;
		viewTitle = null;
		btnLeft = null;
		btnRight = null;
		viewLeft=null;
		viewRight=null;
		txtTitle = null;
		activityResult = null;
		handler = null;
		runnable = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onPause();
		}
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		// Stores the new intent so later getIntent calls return it, then passes it to each widget.
		setIntent(newIntent);
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onNewIntent(newIntent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onResume();
		}
		// Makes sure the app controller exists, as KKDrawerBaseActivity.onResume does.
		ApiFactory.getBaseView();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onStop();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onRestart();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		for (BaseWidget basewidget:widgetSet) {
			basewidget.onStart();
		}
	}

	/**
	 * Every widget receives the key, even after one has consumed it; the result is true if any
	 * widget returned true. HashSet iteration order is unspecified, so widgets see the key in no
	 * fixed order.
	 */
	public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
		boolean b = false;
		if (widgetSet != null) {
			for (BaseWidget basewidget:widgetSet) {
				if (b) {
					basewidget.onKeyDown(keyCode, event);
				}else {
					b = basewidget.onKeyDown(keyCode, event);
				}
			}
			return b;
		}
		return b;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The default Activity handling, such as finishing on the back key, runs only when no
		// widget consumed the key.
		boolean isConsume = onKeyDownWidget(keyCode, event);
		if (!isConsume)
			return super.onKeyDown(keyCode, event);
		return isConsume;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// txtTitle stays null when the layout has no such id, and setTitle then does nothing.
		View titleView = findViewById(IdRes.txt_top_center);
		if (titleView != null) {
			txtTitle = (TextView)titleView;
		}


	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other non-OK results are not forwarded to activityResult.
		if(resultCode == Activity.RESULT_OK){
			if(activityResult != null){
				activityResult.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		 // A null from onCreateWidget is ignored by registerWidget, but that call still creates
		 // the empty widget set used by the lifecycle loops.
		 iWidget = onCreateWidget();
		registerWidget(iWidget);
		super.onAfterCreate(savedInstanceState);
	}

	
	/**
	 * Default supplies no widget; subclasses override it to provide the widget whose presenter
	 * getPresenter returns.
	 */
	protected BaseWidget onCreateWidget(){
		return null;
	}

	private Set<BaseWidget> widgetSet = null;
	private BaseWidget iWidget = null;

	@Override
	protected Presenter getPresenter() {
		// Null before onAfterCreate or when no widget was created.
		return (iWidget != null) ? iWidget.getPresenter() : null;
	}
	/**
	 * The set is created on first use; null and already-registered widgets are ignored.
	 */
	protected void registerWidget(BaseWidget newBaseWidget) {
		if (widgetSet == null)
			widgetSet = new HashSet<BaseWidget>();

		if (newBaseWidget != null && !widgetSet.contains(newBaseWidget)) {
			widgetSet.add(newBaseWidget);

		}
	}
	    
	protected void setActivityResult(IActivityResult activityResult){
		this.activityResult = activityResult;
	}
	
	/**
	 * Looks up the left views only once; later calls keep the cached button.
	 */
	private void loadLeftButton(){
		if(btnLeft == null){
			View btn = findViewById(IdRes.btn_top_left);
			if(btn != null){
				btnLeft = (TextView)btn;
				viewLeft=findViewById(IdRes.view_top_left);
			}
		}
	}
	
	/**
	 * Unlike loadLeftButton, this repeats the lookup on every call.
	 */
	private void loadRightButton(){
		View btn = findViewById(IdRes.btn_top_right);
		if (btn != null) {
			btnRight = (TextView)btn;
			viewRight=findViewById(IdRes.view_top_right);
		}
	}

	protected void setTitleBackgroundColor(int color){
		if(viewTitle == null){
			viewTitle = findViewById(IdRes.layout_title);
		}
		if(viewTitle != null){
			viewTitle.setBackgroundColor(color);
		}
	}
	
	protected void setTitleBackgroundResource(int textResId) {
		if(viewTitle == null){
			viewTitle = findViewById(IdRes.layout_title);
		}
		if(viewTitle != null){
			viewTitle.setBackgroundResource(textResId);
		}
	}
	// 设置标题大小和是否加粗的
	protected void setTitleTextSize(float titleSize,boolean isBold) {
		if (txtTitle != null) {
			txtTitle.setTextSize(titleSize);
			txtTitle.getPaint().setFakeBoldText(isBold);
		}
	}
	@Override
	public void setTitle(int textResId) {
		if(txtTitle != null){
			txtTitle.setText(textResId);
		}
	}
	
	public void setTitle(String text) {
		if(txtTitle != null){
			txtTitle.setText(text);
		}
	}

	protected void showLeftClose(OnClickListener listener) {
		// The icon is applied as the button background, not as text.
		setLeftPic(DrawableRes.close_icon_white, listener);
	}
	
	protected void showLeftBack(OnClickListener listener) {
		setLeftPic(DrawableRes.icon_title_back, listener);
	}

   /**
    * A null listener leaves any earlier click listener in place on both views.
    */
   protected void setLeftPic(int textResId, OnClickListener listener) {
	   loadLeftButton();
		if(btnLeft != null){
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundResource(textResId);
			if(listener != null){
				btnLeft.setOnClickListener(listener);
				viewLeft.setOnClickListener(listener);
			}
		}
	}
	
   protected void setLeftText(int textResId) {
	   setLeftText(getResString(textResId));
	}
	
	protected void setLeftText(String text) {
		setLeftText(text, null);
	}
	
   protected void setLeftText(int textResId, OnClickListener listener) {
	   setLeftText(getResString(textResId), listener);
	}
	
	/**
	 * Sets the same listener on the button and its companion view, so a tap on either triggers it.
	 */
	protected void setLeftText(String text, OnClickListener listener) {
		loadLeftButton();
		if(btnLeft != null){
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setText(text);
			if(listener != null){
				btnLeft.setOnClickListener(listener);
				viewLeft.setOnClickListener(listener);
			}
		}
	}

	protected void setRightText(int textResId) {
		setRightText(getResString(textResId));
	}
	
	protected void setRightText(String text) {
		setRightText(text, null);
	}

	protected void setRightText(int textResId, OnClickListener listener) {
		setRightText(getResString(textResId), listener);
	}
	/**
	 * Here color is a color resource id resolved through getResources, and fontSize is in dip.
	 */
	protected void setRightText(int textResId, int color, int fontSize, OnClickListener listener) {
		setRightText(getResString(textResId), listener);
		btnRight.setTextColor(getResources().getColor(color));
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		btnRight.getPaint().setFakeBoldText(false);
	}
	protected void setRightText(String text, OnClickListener listener) {
		loadRightButton();
		if(btnRight != null){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText(text);
			if(listener != null){
				btnRight.setOnClickListener(listener);
				viewRight.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Unlike the overload above, normalColorId is used directly as a color value, and textSize
	 * uses TextView's default unit, sp.
	 */
	protected void setRightTextColor(int normalColorId,float textSize) {
		btnRight.setTextColor(normalColorId);
		btnRight.setTextSize(textSize);
		btnRight.getPaint().setFakeBoldText(false);
	}
	protected void showRightRefresh(OnClickListener listener) {
		setRightPic(DrawableRes.refresh, listener);
	}
	

	protected void setRightPic(int resId, OnClickListener listener) {
		loadRightButton();
		if(btnRight != null){
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setBackgroundResource(resId);
			
			if(listener != null){
				btnRight.setOnClickListener(listener);
				viewRight.setOnClickListener(listener);
			}
		}
	}

	/**
	 * Only the button is set to GONE; its companion view keeps its visibility and listener.
	 */
	protected void hiddenRight() {
		if(btnRight!=null){
			btnRight.setVisibility(View.GONE);
		}
	}

	protected void hiddenLeft() {
		if(btnLeft!=null){
			btnLeft.setVisibility(View.GONE);
		}
	}
    public void setLeftBackgroudResourceId(int resourceId){
    	if(btnLeft != null){
    		btnLeft.setBackgroundResource(resourceId);
		}
    }
	public Drawable getLeftBackgroudDrawable(){
		if(btnLeft != null){
			return btnLeft.getBackground();
		}
    	return null;
    }
    public void setRightBackgroudResourceId(int resourceId){
    	if(btnRight != null){
    		btnRight.setBackgroundResource(resourceId);
		}
    }
	public Drawable getRightBackgroudDrawable(){
		if(btnRight != null){
			return btnRight.getBackground();
		}
    	return null;
    }
    public void setTitleBackgroudResourceId(int resourceId){
    	if(txtTitle != null){
    		txtTitle.setBackgroundResource(resourceId);
		}
    }
	public Drawable getTitleBackgroudDrawable(){
		if(txtTitle != null){
			return txtTitle.getBackground();
		}
    	return null;
    }
	
	/**
	 * The listener always receives a null Dialog, with 0 for the positive button and 1 for the
	 * negative one.
	 */
	final void openNetSettingDialog(int titleId, int messageId, int okId, int cancelId,
			Context context, final DialogClickListener listener) {
		// Nothing is shown once the activity is finishing, since a dialog needs a live window.
		if (!isFinishing()) {
			// only one network dialog at a time
			if (netDialogShowing) {
				return;
			}
			// netDialogShowing is set before the dialog is built and cleared only in onDismiss.
			// With setCancelable(false) only the two buttons close the dialog, and both clear the
			// flag through dismiss().
			netDialogShowing = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(messageId);
			builder.setTitle(titleId);
			builder.setCancelable(false);
			builder.setPositiveButton(okId, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Errors from the positive-button listener are printed instead of being thrown
					// out of the click handler.
					try {
						listener.onClick(null, 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			builder.setNegativeButton(cancelId, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					listener.onClick(null, 1);
				}
			});
			Dialog dialog = builder.create();
			dialog.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					netDialogShowing = false;
				}
			});
			dialog.show();
		}
	}
	
	/**
	 * A null or empty message falls back to the generic request-failure string.
	 */
	public void requestDataFail(String errormsg) {
		hideProgress();
		if (TextUtils.isEmpty(errormsg)) {
			showToast(StringRes.error_request_fail);
		} else {
			showToast(errormsg);
		}	
	}

	public void netUnable() {
		// Does nothing unless a presenter exists and reports the network as unavailable.
		if(getPresenter() != null &&!getPresenter().isNetAvailable()){
			hideProgress();
			openNetSettingDialog(StringRes.dialog_title_err_net, StringRes.net_unable, StringRes.btn_open_net, StringRes.btn_open_net_cancel, KKBaseActivity.this, new DialogClickListener() {

				@Override
				public void onClick(Dialog dialog,
						int buttonResId) {
					if(buttonResId == 0) {
						// Asks the presenter to switch the network on, then polls up to 10 times
						// for it to come up.
						getPresenter().openNetwork();
						showToast(StringRes.net_unable_opening_net, 10);
					}
				}
			});
		}
	}
	/**
	 * Shows the prompt once as a toast, with no polling or dialog.
	 */
	public void netUnablePrompt(){
		hideProgress();
		showToast(StringRes.net_unable_prompt);
	}

	protected void openNetSetting() {
		Intent intent;
		// API levels above 10 use the public settings action; older ones open the settings app's
		// wireless screen by explicit component.
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		} else {
			intent = new Intent();
			ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
			
			intent.setComponent(component);
			intent.setAction(Intent.ACTION_VIEW);
		}
		startActivity(intent);
	}
	
	public TextView getBtnRight() {
		return btnRight;
	}
	public boolean isTips() {
		return tips;
	}
	
	@Override
	public void showToast(int message) {
		// Resolves the string resource, then uses the centred overload.
		showToast(getResources().getString(message));
	}
	@Override
	public void showToast(String message) {
		// Passes -1 for both offsets to ToastManager.
		showToast(message,-1, -1);
	}
	protected void showToast(String message,int x,int y) {
		ToastManager.getInstance().showCustomView(this,
				message, LayoutRes.toast_msg,IdRes.txt_toast_message,
				Gravity.CENTER,//居中
				x, y);
	}
    /**
     * Same toast layout as showToast, but placed at the bottom.
     */
    protected void showToastBottom(String message) {
		showToastBottom(message, -1, -1);
	}
    protected void showToastBottom(String message,int x,int y) {
    	ToastManager.getInstance().showCustomView(this,
    			message, LayoutRes.toast_msg,IdRes.txt_toast_message,
    			Gravity.BOTTOM,//放置底部
    			x, y);
	}
    protected void showToastTop(String message) {
		showToastTop(message, -1, -1);
	}
    /**
     * Same toast layout, placed at the top.
     */
    protected void showToastTop(String message,int x,int y) {
    	ToastManager.getInstance().showCustomView(this,
    			message, LayoutRes.toast_msg,IdRes.txt_toast_message,
    			Gravity.TOP,
    			x, y);
	}
}
