/*
 * Handles the reply to a code check: on success it passes the phone captured at request time to
 * onCodeVerified, and on error it toasts the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class SmsVerifyCallback extends ResultCallback<GeneralResultP> {
    private final String phone;
    final SmsCodePresenter presenter;

    SmsVerifyCallback(SmsCodePresenter smsCodePresenter, String phone) {
        this.presenter = smsCodePresenter;
        this.phone = phone;
    }

    @Override
    public void onResult(GeneralResultP result) {
        // No requestDataFinish call is made here on any path.
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.view.onCodeVerified(this.phone);
            } else {
                this.presenter.view.showToast(result.getError_reason());
            }
        }
    }
}
