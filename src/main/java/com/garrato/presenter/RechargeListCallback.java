/*
 * Delivers the recharge payment-method list to the VideoListView, or the server's reason as a
 * toast, after the base ResultCallback has seen the result.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentList;

class RechargeListCallback extends ResultCallback<PaymentList> {
    final RechargePresenter presenter;

    RechargeListCallback(RechargePresenter rechargePresenter) {
        this.presenter = rechargePresenter;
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
        // Runs on each path, so loading ends even when checkCallbackData rejects the result.
        this.presenter.view.requestDataFinish();
    }
}
