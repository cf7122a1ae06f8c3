/*
 * Delivers a payment-method list to the PaymentListView, or the server's error reason as a toast,
 * after the base ResultCallback has seen the result.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentList;

class PaymentCallback extends ResultCallback<PaymentList> {
    final PaymentMethodPresenter presenter;

    PaymentCallback(PaymentMethodPresenter paymentMethodPresenter) {
        this.presenter = paymentMethodPresenter;
    }

    @Override
    public void onResult(PaymentList result) {
        super.onResult(result);
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.view.showPayments(result);
            } else {
                this.presenter.view.showToast(result.getError_reason());
            }
        }
        // Called whether the result was accepted, rejected or an error, so loading ends on each
        // path.
        this.presenter.view.requestDataFinish();
    }
}
