/*
 * Handles the mobile-binding screen. One button requests an SMS code for the entered number,
 * another binds the number with the entered code, and the top-left view closes the screen.
 */
package com.garrato.activity;

import android.text.TextUtils;
import android.view.View;

import com.garrato.kaka.app.R;

class SecurityMobileClickListener implements View.OnClickListener{
	
	final SecurityMobileActivity activity;

	
	
	SecurityMobileClickListener(SecurityMobileActivity activity) {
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

			activity.presenter.sendSmsCode(86, mobileNumber);

			break;
			
		case R.id.btn_over:
			// The progress dialog is shown before validating, so each failed check below hides it
			// again before showing its toast.
			activity.showProgress("");
			String mNumber = activity.mobileInput.getText().toString().trim();
			if (TextUtils.isEmpty(mNumber)) {
				activity.hideProgress();
				activity.showToast(R.string.phone_number_empty);
				return;
			}
			
			String smsCode = activity.smsCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(smsCode)) {
				activity.hideProgress();
				activity.showToast(R.string.verification_no_empty);
				return;
			}
			activity.presenter.bindMobile(mNumber, smsCode);
			break;
			
		case R.id.view_top_left:
			activity.finish();
			break;
		default:
			
			break;
		}
		
		
		
	}

}
