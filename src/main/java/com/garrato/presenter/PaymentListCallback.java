/*
 * Handles the list of payment methods. On success with at least one method it passes the list and
 * the paymentType given at construction to the view's onRewardPaid; with a null or empty list it
 * shows a no-payment-method toast, and on an error code it shows the error reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentList;
import com.garrato.kaka.app.R;

/**
 * 支付方式列表回调
 */
class PaymentListCallback extends ResultCallback<PaymentList> {

    final PlayPresenter presenter;
    private final String paymentType;

    PaymentListCallback(PlayPresenter presenter, String paymentType) {
        this.presenter = presenter;
        this.paymentType = paymentType;
    }

    @Override
    public void onResult(PaymentList paymentList) {
        if (!presenter.checkCallbackData(paymentList, true)) {
            return;
        }
        if (paymentList.getError() == paymentList.ErrorNone) {
            if (paymentList.getPayments() != null && paymentList.getPayments().size() > 0) {
                // The paymentType from the constructor is passed through unchanged.
                presenter.view.onRewardPaid(paymentList, paymentType);
            } else {
                presenter.view.showToast(R.string.no_payment_method);
            }
        } else
            presenter.view.showToast(paymentList.getError_reason());
    }
}
