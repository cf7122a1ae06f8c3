/*
 * Verifies a mobile number by SMS code through MobileBindPresenter. Clicks are handled by
 * SecurityMobileClickListener, and the resend countdown is run by SecurityCountDownTimer. When
 * showResult reports completion, the screen either opens BankCardFirstActivity with the
 * PaymentForm it was started with, or returns RESULT_OK directly. A RESULT_OK coming back from the
 * opened screen is passed on in turn, so success travels back up the chain of screens.
 */
package com.garrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.garrato.callback.StringResultView;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.garrato.presenter.MobileBindPresenter;

public class SecurityMobileActivity extends KKBaseActivity implements StringResultView {
	EditText mobileInput;
	EditText smsCodeInput;
	TextView sendSmsButton;
	MobileBindPresenter presenter;
	/**
	 * Non-null only when a PaymentForm was passed in; it decides whether showResult continues to
	 * the bank card step.
	 */
	private PaymentForm bindParam = null;
	private SecurityCountDownTimer countDownTimer;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		tips = false;
		setContentView(R.layout.activity_security_mobile);
		super.onCreateContent(savedInstanceState);

		mobileInput = (EditText) findViewById(R.id.et_mobile);
		smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
		sendSmsButton = (TextView) findViewById(R.id.tv_send_sms_code);
		bindParam = (PaymentForm) getParam();
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new MobileBindPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.security_mobile_verification);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		sendSmsButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_over).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new SecurityMobileClickListener(this);
	@Override
	public void showResult(String str) {
		// An empty message shows the default binding success text; otherwise the presenter's
		// string is shown as it is.
		if (TextUtils.isEmpty(str))
			showToast(R.string.security_binding_mobile_phone_success);
		else
		    showToast(str);
		
		if (bindParam!=null) {
			// Started with request code 443, which onActivityResult does not check.
			goToForResult(BankCardFirstActivity.class, bindParam, 443);
		}else{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK, from whichever request, closes this screen with RESULT_OK; other results
		// keep it open.
		if (resultCode== Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void startResendCountdown() {
		// Starts a 60-second resend countdown with one-second ticks, after stopping an earlier one.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new SecurityCountDownTimer(this, 60000L, 1000L);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer so it stops ticking after the activity is destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
	
}
