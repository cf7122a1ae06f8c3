/*
 * Handles the reply to MobileBindPresenter.sendSmsCode. On success it toasts that the code was
 * sent and starts the resend countdown; on a server error it toasts the server's reason instead.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

class CheckCodeSendCallback extends ResultCallback<GeneralResultP> {
    final MobileBindPresenter presenter;
    CheckCodeSendCallback(MobileBindPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP result) {
        // A result that checkCallbackData rejects produces neither a toast nor a countdown.
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.view.showToast(R.string.verification_already_send);
                // startResendCountdown runs only after a successful send. Unlike VerifyCallback,
                // there is no requestDataFinish call here.
                presenter.view.startResendCountdown();
            } else {
                presenter.view.showToast(result.getError_reason());
            }
        }

    }
}
