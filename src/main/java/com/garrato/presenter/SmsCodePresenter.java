/*
 * Sends and checks SMS verification codes through the user API; SmsSendCallback handles the send
 * reply and SmsVerifyCallback the check, and both report to the InputView.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.protocol.bean.SendSmsCode;
import com.app.ui.ViewCallback;
import com.garrato.callback.InputView;

public class SmsCodePresenter extends Presenter {
	InputView view;
	private UserApi smsApi;

	@Override
	public ViewCallback getIView() {
		return this.view;
	}

	public SmsCodePresenter(InputView view) {
		super();
		this.view = view;

		if (smsApi == null) {
			smsApi = ApiFactory.getUserApi();
		}
	}

	public void sendVerificationCode(int type, String phone) {
		// The type and phone are wrapped in a SendSmsCode; verifyCode adds the entered code to the
		// same kind of object.
		SendSmsCode code = new SendSmsCode(type, phone);
		smsApi.sendSmsCode(code, new SmsSendCallback(this));
	}

	/**
	 * Verification goes through checkSmsCode. The phone number is kept so that success can
	 * show it.
	 */
	public void verifyCode(int type, String phone, int code) {
		SendSmsCode p = new SendSmsCode(type, phone, code);
		smsApi.checkSmsCode(p, new SmsVerifyCallback(this, phone));
	}
}
