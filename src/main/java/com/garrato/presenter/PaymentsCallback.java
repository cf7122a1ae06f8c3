/*
 * Handles the payment platform list reply. Error code 250 is treated like success, so both refresh
 * the view, while any other error shows the server's reason. The reply itself is not stored in the
 * presenter.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentsP;

class PaymentsCallback extends ResultCallback<PaymentsP> {

    final PaymentPresenter presenter;

    PaymentsCallback(PaymentPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(PaymentsP paymentsP) {
        if (presenter.checkCallbackData(paymentsP, true)) {
            if (paymentsP.getError() != paymentsP.ErrorNone && paymentsP.getError() != 250) {
                presenter.view.showToast(paymentsP.getError_reason());
            } else {
                presenter.view.refreshPayments();
            }
        }
    }
}
