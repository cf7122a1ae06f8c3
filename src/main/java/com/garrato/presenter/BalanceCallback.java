/*
 * Passes a loaded balance to BalancePresenter's view, but only when the presenter's
 * checkCallbackData accepts the response.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.Balance;

class BalanceCallback extends ResultCallback<Balance> {
    final BalancePresenter presenter;

    BalanceCallback(BalancePresenter balancePresenter) {
        this.presenter = balancePresenter;
    }

    @Override
    public void onResult(Balance balance) {
        if (presenter.checkCallbackData(balance, true)) {
            presenter.view.showBalance(balance);
        }
    }
}
