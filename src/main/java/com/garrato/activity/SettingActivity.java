/*
 * Settings screen covering notification switches, privacy switches, the Weibo binding, update
 * checks, cache clearing and logout. onCreateContent finds the views and seeds the two privacy
 * switches from the stored user. addViewAction then seeds the notification switches from the
 * "setting" preferences and from AppContext and attaches listeners. onResume rereads the Weibo
 * authorization on every return to the screen. Work goes through SettingPresenter, which reports
 * back through the SettingView callbacks. Those callbacks hide the progress dialog and show
 * toasts.
 */
package com.garrato.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.api.BaseView;
import com.app.model.AppContext;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserP;
import com.app.util.LogUtil;
import com.app.widget.UpdateDialogManager;
import com.garrato.callback.SettingView;
import com.garrato.kaka.app.R;
import com.garrato.model.SettingPresenter;
import com.garrato.presenter.WeiboSharePresenter;
import com.garrato.view.SlideSwitch;

public class SettingActivity extends KKBaseActivity implements
		View.OnLongClickListener, SettingView {

	private TextView versionText;
	private View updateLayout;
	private View feedbackLayout;
	private View rateUsLayout;
	private View clearCacheLayout;
	private Button logoutButton;
	Button bindSinaButton;
	private SlideSwitch pushSoundSwitch;
	private SlideSwitch pushShakeSwitch;
	private SlideSwitch acceptMessageSwitch;
	private SlideSwitch acceptCommentSwitch;
	private SlideSwitch acceptLoveSwitch;
	private SlideSwitch acceptPraiseSwitch;
	private SlideSwitch notAcceptStrangerSwitch;
	private SlideSwitch strangerHiddenSwitch;
	private SlideSwitch hidePositionSwitch;
	private Toast cacheToast = null;
	SettingPresenter settingPresenter;
	private SharedPreferences preferences;
	/**
	 * Mirrors WeiboSharePresenter.isAuthorized and is refreshed in each onResume.
	 */
	boolean loggedIn = false;
	boolean flag;
	/**
	 * Defaults used when there is no stored user; both are overwritten from UserP when one exists.
	 */
	int videoProtected = 1;
	int hideLocation = 0;
	WeiboSharePresenter presenter;
	private View titleView;

	/**
	 * Built when the field is initialised, before onCreateContent, so it must not rely on the
	 * views being found yet.
	 */
	private View.OnClickListener clickListener = new SettingClickListener(
			SettingActivity.this);

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_setting);
		super.onCreateContent(savedInstanceState);
		titleView = findViewById(R.id.txt_top_center);
		pushSoundSwitch = (SlideSwitch) findViewById(R.id.ss_open_push_sound);
		pushShakeSwitch = (SlideSwitch) findViewById(R.id.ss_open_push_shake);
		acceptMessageSwitch = (SlideSwitch) findViewById(R.id.ss_accept_message_push);
		acceptCommentSwitch = (SlideSwitch) findViewById(R.id.ss_accept_comment_push);
		acceptLoveSwitch = (SlideSwitch) findViewById(R.id.ss_accept_love_push);
		acceptPraiseSwitch = (SlideSwitch) findViewById(R.id.ss_accept_praise_push);
		bindSinaButton = (Button) findViewById(R.id.btn_settingbindsina);
		notAcceptStrangerSwitch = (SlideSwitch) findViewById(R.id.ss_not_accept_stranger);
		strangerHiddenSwitch = (SlideSwitch) findViewById(R.id.ss_stranger_hidden);
		hidePositionSwitch = (SlideSwitch) findViewById(R.id.ss_hide_my_position);
		settingPresenter = new SettingPresenter(SettingActivity.this);
		UserP user = settingPresenter.getUser();
		// Switches are only turned on here; a value other than 1 leaves the switch in the state
		// the layout gave it.
		if (user != null) {
			hideLocation = user.getHide_location();
			videoProtected = user.getVideo_protected();
			if (hideLocation == 1) {
				hidePositionSwitch.setState(true);
			}
			if (videoProtected == 1) {
				strangerHiddenSwitch.setState(true);
			}
		}
		updateLayout = findViewById(R.id.layout_update);
		versionText = (TextView) findViewById(R.id.txt_version);
		feedbackLayout = findViewById(R.id.layout_feedback);
		clearCacheLayout = findViewById(R.id.layout_clear_cache);
		rateUsLayout = findViewById(R.id.layout_rate_us);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		// refreshLoginState in onResume calls this presenter, so it has to be created before the
		// first onResume.
		presenter = new WeiboSharePresenter(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshLoginState();
	}

	private void refreshLoginState() {
		// The button text and background depend on the authorization state. The same button
		// unbinds when authorized and binds when not.
		if(presenter.isAuthorized()){
			loggedIn = true;
			bindSinaButton.setBackgroundResource(R.drawable.btn_selector_gray_rounded);
			bindSinaButton.setText(R.string.setting_logout);
		}else{
			bindSinaButton.setBackgroundResource(R.drawable.btn_selector_green_rounded);
			bindSinaButton.setText(R.string.setting_bind);
			loggedIn = false;
		}
		if(LogUtil.enabled){Log.d("XX", "是否已登录:"+loggedIn);}
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();

		// Both keys default to true, so on a first run with no saved value the sound and vibration
		// switches start on.
		preferences = getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// A single editor is shared by the sound and vibration listeners, so both write through
		// the same pending edit.
		final SharedPreferences.Editor editor = preferences.edit();
		final AppContext kAppContext = AppContext.getInstance();

		if (preferences.getBoolean("notifySound", true)) {
			pushSoundSwitch.setState(true);
		}
		pushSoundSwitch.setSlideListener(new NotifySoundListener(SettingActivity.this,editor));

		if (preferences.getBoolean("notifyVibrator", true)) {
			pushShakeSwitch.setState(true);
		}
		pushShakeSwitch.setSlideListener(new NotifyVibratorListener(
				SettingActivity.this,editor));

		// These four switches take their starting state from AppContext flags rather than from the
		// preferences file.
		if (kAppContext.isAcceptMessage()) {
			acceptMessageSwitch.setState(true);
		}
		acceptMessageSwitch.setSlideListener(new PrimarySwitchListener(
				SettingActivity.this));

		if (kAppContext.isAcceptComment()) {
			acceptCommentSwitch.setState(true);
		}
		acceptCommentSwitch.setSlideListener(new SecondarySwitchListener(
				SettingActivity.this));

		if (kAppContext.isAcceptLove()) {
			acceptLoveSwitch.setState(true);
		}
		acceptLoveSwitch.setSlideListener(new TertiarySwitchListener(SettingActivity.this));

		if (kAppContext.isAcceptPraise()) {
			acceptPraiseSwitch.setState(true);
		}

		acceptPraiseSwitch.setSlideListener(new QuaternarySwitchListener(SettingActivity.this));
		
		// The not-accept-stranger switch gets no starting state here, unlike the two privacy
		// switches seeded in onCreateContent.
		notAcceptStrangerSwitch.setSlideListener(new SettingFlagListener(SettingActivity.this));
		strangerHiddenSwitch.setSlideListener(new ValueSwitchListener(SettingActivity.this));
		hidePositionSwitch.setSlideListener(new SettingSwitchListener(SettingActivity.this));
		
		setTitle(R.string.setting);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		versionText.setText("V" + settingPresenter.getVersionName(this));
		clearCacheLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		logoutButton.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		bindSinaButton.setOnClickListener(clickListener);
		rateUsLayout.setOnClickListener(clickListener);
		// The title's long press is the only way to reach the cache-clearing counter in
		// onLongClick.
		titleView.setOnLongClickListener(this);
	}

	private void showCacheCleared() {
		hideProgress();
		// The toast and its custom view are built only once and then reused. It is centred and
		// shifted by a y offset of 100.
		if (cacheToast == null) {
			cacheToast = new Toast(SettingActivity.this);
			cacheToast.setDuration(Toast.LENGTH_SHORT);
			cacheToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 100);
			View toastView = getLayoutInflater().inflate(
					R.layout.toast_clean_cache_over,
					(ViewGroup) findViewById(R.id.llToast));
			cacheToast.setView(toastView);
		}
		cacheToast.show();
	}

	@Override
	public void requestDataFinish() {
		hideProgress();
	}

	@Override
	public void requestDataFail(String message) {
		hideProgress();
	}

	/**
	 * Every result is passed to the Weibo presenter whatever the request code, and the progress
	 * dialog is hidden afterwards in all cases.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(presenter != null){
			presenter.onActivityResult(requestCode, resultCode, data);
		}
		hideProgress();
	}

	@Override
	public void onLoggedOut() {
		hideProgress();
		showToast(R.string.setting_have_log_out);
		// Posts the Integer 1 on the default EventBus, so only subscribers that take an Integer
		// receive the logout notice.
		de.greenrobot.event.EventBus.getDefault().post(1);
		this.finish();
	}

	@Override
	public void onUpdateCheckStarted() {
		// Pairs with the hideProgress calls in requestDataFinish and requestDataFail.
		this.showProgress("");
	}

	@Override
	public void showUpdateDialog(BaseView context, UpdateP update) {
		UpdateDialogManager.getInstance().showUpdateDialog(context, update);
	}

	@Override
	protected Presenter getPresenter() {
		return settingPresenter;
	}

	/**
	 * dtype 3 picks the unbind message and any other value picks the logout message. The same
	 * dtype goes to the confirm listener.
	 */
	public void showLogoutDialog(int dtype) {
		new AlertDialog.Builder(SettingActivity.this)
				.setTitle(R.string.setting_logout)
				.setMessage(
						dtype == 3 ? R.string.setting_confirm_release_bound
								: R.string.setting_confirm_log_out)
				.setNegativeButton(R.string.cancel,
						new DismissDialogListener(SettingActivity.this))
				.setPositiveButton(R.string.confirm,
						new LogoutConfirmListener(SettingActivity.this, dtype))
				.show();
	}

	@Override
	public void onCacheCleared(boolean cleared) {
		// True means the cache was cleared and false means clearing failed.
		if (cleared) {
			showCacheCleared();
		} else {
			showToast(R.string.setting_clean_cache_failed);
		}
	}

	/**
	 * Counts long presses on the title since the last cache clear. It is not reset when the screen
	 * is left.
	 */
	private int longClickCount = 0;

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.txt_top_center:
			// every third long press on the title runs the presenter action
			longClickCount = longClickCount + 1;
			// Example: the first and second presses only raise the count, and the third reaches 3,
			// resets it to 0 and calls clearCache, whose outcome arrives in onCacheCleared.
			if(longClickCount>=3){
				longClickCount = 0;
				settingPresenter.clearCache(SettingActivity.this);
			}
			if(LogUtil.enabled){Log.d("XX", "呵呵:"+longClickCount);}
			break;
		default:
			// Returning false leaves long presses on other views unconsumed.
			return false;
		}
		return true;
	}
}
