/*
 * Login screen that reads a phone number and password, checks them locally and hands them to a
 * LoginPresenter wrapped in a LoginB. The presenter is built lazily by getPresenter and reports
 * success through onLoggedIn. The left title icon and the close text finish the activity. The
 * right title button opens phone registration and then finishes this screen, so registration
 * replaces it rather than stacking on top.
 */
package com.garrato.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.bean.LoginB;
import com.garrato.callback.LoadableView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.LoginPresenter;

public class AccountLoginActivity extends KKBaseActivity implements View.OnClickListener, LoadableView {

	private LoginPresenter presenter;

	/* PhoneNumber, Password, Confirm */
	private EditText phoneInput, passwordInput;
	private Button confirmButton;
	private TextView recoveryText, closeText;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// The layout is set before initViews looks up its views, because findViewById only finds
		// views in the layout that is already set.
		setContentView(R.layout.activity_account_login);
		setTitle(R.string.login);
		super.onCreateContent(savedInstanceState);
		initViews();
	}

	private void initViews() {
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		phoneInput = (EditText) this.findViewById(R.id.et_phone_number);
		passwordInput = (EditText) this.findViewById(R.id.edtTxt_password);
		recoveryText = (TextView) this.findViewById(R.id.txt_password_recovery);
		closeText = (TextView) this.findViewById(R.id.txt_login_close);
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new LoginPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.login);
		confirmButton.setOnClickListener(this);
		this.setLeftPic(R.drawable.icon_withe_title_back, this);
		this.setRightText(R.string.register, this);
		recoveryText.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:

			// Both inputs are trimmed, so a password made only of spaces counts as empty, and
			// leading or trailing spaces never reach the presenter.
			String phone = phoneInput.getText().toString().trim();
			String password = passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast(R.string.phone_number_empty);
				break;
			}

			if (TextUtils.isEmpty(password)) {
				showToast(R.string.password_empty);
				break;
			}

			// Length is counted after trimming and must be 6 to 16 characters inclusive: 6 or 16
			// passes, while 5 or 17 shows the length error.
			if (password.length() < 6 || password.length() > 16) {
				showToast(R.string.password_length_error);
				break;
			}

			// Each failed check above breaks out of the switch before this point, so progress is
			// shown and a request is sent only for input that passed all three checks.
			showProgress(R.string.loging, true);
			presenter.login(new LoginB(phone, password));
			break;
		case R.id.btn_top_left:
		case R.id.view_top_left:
		case R.id.txt_login_close:
			finish();
			break;
		case R.id.btn_top_right:
		case R.id.view_top_right:
			goTo(RegisterMobileActivity.class);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Closing the screen is the whole response to onLoggedIn.
	 */
	@Override
	public void onLoggedIn() {
		finish();
	}
}
