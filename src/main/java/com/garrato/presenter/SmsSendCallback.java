/*
 * Handles the reply to a code send: on success it toasts that the code was sent and starts the
 * view's resend countdown, otherwise it shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

class SmsSendCallback extends ResultCallback<GeneralResultP> {
    final SmsCodePresenter presenter;

    SmsSendCallback(SmsCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP result) {
        // Loading ends before any check, so it also ends when the result is rejected.
        this.presenter.view.requestDataFinish();
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.view.showToast(R.string.verification_already_send);
                this.presenter.view.startResendCountdown();
                return;
            }
            this.presenter.view.showToast(result.getError_reason());
        }
    }
}
