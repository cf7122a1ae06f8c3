/*
 * Second registration step: collects password, nickname, sex and an optional avatar and registers
 * them with the mobile number carried in the IdentityForm. Clicks and sex changes go to separate
 * listener classes that receive this activity. submitRegister validates the input and calls
 * ProfilePresenter.register. When the presenter reports onRegistered, an avatar URL, if set, is
 * uploaded first and onAvatarUploaded continues from there. Otherwise the screen moves straight on
 * to UserRecommendActivity and closes.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.app.activity.CameraActivity;
import com.app.activity.persenter.Presenter;
import com.app.api.ResultCallback;
import com.app.model.bean.RegisterB;
import com.app.widget.CircleImageView;
import com.garrato.callback.RegisterView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.ProfilePresenter;

public class RegisterActivity extends CameraActivity implements RegisterView {
	private ProfilePresenter presenter;
	private EditText passwordInput;
	private EditText nicknameInput;
	/**
	 * Taken from the form's token; stays null if no form was passed.
	 */
	private String mobile;

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new ProfilePresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreateContent(savedInstanceState);

		headImage = (CircleImageView) findViewById(R.id.iv_head_image);
		passwordInput = (EditText) findViewById(R.id.et_password);
		nicknameInput = (EditText) findViewById(R.id.et_nickname);

		IdentityForm loginParam = (IdentityForm) getParam();
		if (loginParam != null) {
			mobile = loginParam.getToken();
		}
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.register_two);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		findViewById(R.id.btn_register).setOnClickListener(clickListener);
		((RadioGroup) findViewById(R.id.rg_sex_select)).setOnCheckedChangeListener(sexChangeListener);
		headImage.setOnClickListener(clickListener);
	}

	@Override
	public void onAvatarUploaded() {
		goTo(UserRecommendActivity.class);
		finish();
	}

	/**
	 * Field initialisers run before onCreateContent, so these listeners receive this activity
	 * before its views exist.
	 */
	RadioGroup.OnCheckedChangeListener sexChangeListener = new RegisterSexChangeListener(this);

	private View.OnClickListener clickListener = new RegisterClickListener(this);

	final void submitRegister() {
		String password = passwordInput.getText().toString().trim();
		String nickname = nicknameInput.getText().toString().trim();

		if (TextUtils.isEmpty(password)) {
			showToast(R.string.password_empty);
		} else if (password.length() < 6 || password.length() > 16) {
			showToast(R.string.password_length_error);
		} else if (TextUtils.isEmpty(nickname)) {
			showToast(R.string.nickname_empty);
		} else if (nickname.length() < 2 || nickname.length() > 12) {
			showToast(R.string.nickname_length_error);
		}else if(!nickname.matches("[^@# ]{1,}")){
			showToast(R.string.nickname_error);
		} else {
			presenter.register(new RegisterB(mobile, password, nickname, sex));
		}
	}

	/**
	 * headImageUrl and sex are not assigned anywhere in this class. sex defaults to 0, and an
	 * empty or null URL skips the avatar upload in onRegistered.
	 */
	CircleImageView headImage;
	String headImageUrl;
	int sex;

	ResultCallback<String> uploadCallback2 = new RegisterAvatarCallback(this);

	@Override
	public void onRegistered() {
		if (!TextUtils.isEmpty(headImageUrl)) {
			// 调用切换头像接口
			presenter.uploadAvatar(headImageUrl);
		}else{
		// 注册成功
		goTo(UserRecommendActivity.class);
		finish();
		}
	}
}
