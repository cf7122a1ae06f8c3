/*
 * Pay result listener for PaymentPresenter.payByAmount: a success refreshes the payment list view,
 * and a failure code is ignored.
 */
package com.garrato.presenter;

import com.app.pay.PayCallback;

class PaymentCallback2 implements PayCallback {
    final PaymentPresenter presenter;
    PaymentCallback2(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPaySuccess() {
        presenter.view.refreshPayments();
    }

    @Override
    public void onPayFailure(int code) {
    }
}
