/*
 * First registration step: the user enters a mobile number and SMS code, with clicks handled by
 * RegisterMobileClickListener and requests made by SmsCodePresenter. Through the InputView
 * callbacks the activity greys out the send button and counts it down, re-enables it, and opens
 * RegisterActivity with the verified phone wrapped in an IdentityForm, which RegisterActivity
 * reads back through getToken.
 */
package com.garrato.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.KKBaseActivity;
import com.app.activity.persenter.Presenter;
import com.garrato.callback.InputView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.presenter.SmsCodePresenter;

public class RegisterMobileActivity extends KKBaseActivity implements InputView {
	EditText mobileInput;
	EditText smsCodeInput;
	TextView sendSmsButton;
	SmsCodePresenter presenter;
	CountDownTimer countDownTimer;

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_mobile);
		super.onCreateContent(savedInstanceState);

		mobileInput = (EditText) findViewById(R.id.et_mobile);
		smsCodeInput = (EditText) findViewById(R.id.et_sms_code);
		sendSmsButton = (TextView) findViewById(R.id.tv_send_sms_code);
		
	}

	@Override
	protected Presenter getPresenter() {
		if (presenter == null) {
			presenter = new SmsCodePresenter(this);
		}
		return presenter;
	}

	@Override
	protected void addViewAction() {
		setTitle(R.string.register_one);
		setLeftPic(R.drawable.icon_withe_title_back, clickListener);
		sendSmsButton.setOnClickListener(clickListener);
		findViewById(R.id.btn_next).setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new RegisterMobileClickListener(this);

	@Override
	public void requestDataFinish() {
		sendSmsButton.setClickable(true);
	}

	@Override
	public void onCodeVerified(String phone) {
		goTo(RegisterActivity.class, new IdentityForm(phone));
	}

	@Override
	public void startResendCountdown() {
		sendSmsButton.setTextColor(getResources().getColor(R.color.register_input_hint_color));
		// Cancelling the previous timer keeps two countdowns from writing to the same button.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(60000L, 1000L) {
			public void onTick(long millisUntilFinished) {
				sendSmsButton.setClickable(false);
				// Integer division shows whole seconds, e.g. 42500 ms left displays 42.
				// Clickability is switched off again on every tick.
				sendSmsButton.setText(getString(R.string.register_mobile_three, millisUntilFinished / 1000));

			}

			// Once the 60 seconds pass, the send label becomes clickable again and gets back its
			// label and colour.
			public void onFinish() {
				sendSmsButton.setClickable(true);
				sendSmsButton.setText(R.string.register_mobile_two);
				sendSmsButton.setTextColor(Color.parseColor("#c3a9b8"));

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so that no tick touches the views after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}
}
