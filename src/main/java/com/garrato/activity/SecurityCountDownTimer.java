/*
 * Counts down the resend button for the security screen's SMS code. Each tick shows the whole
 * seconds left and keeps the button unclickable. At the end the button is clickable again with the
 * retry text, and its colour is left unchanged.
 */
package com.garrato.activity;

import android.os.CountDownTimer;

import com.garrato.kaka.app.R;

/*
 * 发送短信验证码，倒数计时
 * */
class SecurityCountDownTimer extends CountDownTimer{
	
	final SecurityMobileActivity activity;

	

	SecurityCountDownTimer(SecurityMobileActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendSmsButton.setText((millisUntilFinished / 1000) + "秒");
		activity.sendSmsButton.setClickable(false);
	}

	@Override
	public void onFinish() {
		activity.sendSmsButton.setClickable(true);
		activity.sendSmsButton.setText(R.string.again_get_verification);
	}

}
