/*
 * Checks the phone number and SMS code on the mobile registration screen before handing them to
 * the presenter. One button requests a code, another submits the code for checking, and the
 * top-left view closes the screen. The first failed check shows a toast and stops.
 */
package com.garrato.activity;

import android.text.TextUtils;
import android.view.View;

import com.garrato.kaka.app.R;

class RegisterMobileClickListener implements View.OnClickListener{
	
	final RegisterMobileActivity activity;

	RegisterMobileClickListener(RegisterMobileActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_send_sms_code:
			// 验证码
			String mobileNumber = activity.mobileInput.getText().toString().trim();
			if (TextUtils.isEmpty(mobileNumber)) {
				activity.showToast(R.string.phone_number_empty);
				return;
			}
			if (mobileNumber.length()!=11) {
				activity.showToast(R.string.phone_length_error);
				return;
			}
			// Disabling the button here blocks repeated sends; RegisterCountDownTimer.onFinish
			// makes it clickable again.
			activity.sendSmsButton.setClickable(false);
			activity.presenter.sendVerificationCode(86, mobileNumber);
			
			break;
		case R.id.btn_next:
			String mNumber = activity.mobileInput.getText().toString().trim();
			if (TextUtils.isEmpty(mNumber)) {
				activity.showToast(R.string.phone_number_empty);
				return;
			}
			if (mNumber.length()!=11) {
				activity.showToast(R.string.phone_length_error);
				return;
			}
			
			String smsCode = activity.smsCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(smsCode)) {
				activity.showToast(R.string.verification_no_empty);
				return;
			}
			// Codes shorter than four characters are refused, but longer ones pass.
			if (smsCode.length()<4) {
				activity.showToast(R.string.verification_length_error);
				return;
			}
			// The code is sent as an int, so "0123" becomes 123. Non-digit input makes
			// Integer.parseInt throw NumberFormatException.
			activity.presenter.verifyCode(86, mNumber,Integer.parseInt(smsCode));
			
			break;
		case R.id.view_top_left:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
