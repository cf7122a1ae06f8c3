/*
 * Delivers a payment-detail response to the PaymentDetailView: the detail on success, the server's
 * reason as a toast on error, and nothing more when checkCallbackData rejects the result.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentsP;

class OrderPaymentCallback extends ResultCallback<PaymentsP> {
    final OrderPaymentPresenter presenter;

    OrderPaymentCallback(OrderPaymentPresenter orderPaymentPresenter) {
        this.presenter = orderPaymentPresenter;
    }

    @Override
    public void onResult(PaymentsP result) {
        super.onResult(result);
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.view.showPaymentDetail(result);
            } else {
                this.presenter.view.showToast(result.getError_reason());
            }
        }
        // Runs on each path, including a rejected result, so the view's loading state ends.
        this.presenter.view.requestDataFinish();
    }
}
