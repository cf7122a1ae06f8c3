/*
 * Handles the bank card response for a WithdrawPresenter. It shows the card or toasts the error
 * reason, and calls requestDataFinish in both cases.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.BankCard;

class BankCardCallback extends ResultCallback<BankCard> {
        final WithdrawPresenter presenter;

        BankCardCallback(WithdrawPresenter presenter1) {
            super();
            presenter = presenter1;
        }

        @Override
        public void onResult(BankCard bankcard) {
            // No getError check here: whether checkCallbackData accepts the response alone decides
            // between showing the card and the toast.
            if (presenter.checkCallbackData(bankcard, true))
                presenter.view.showBankCard(bankcard);
            else
                presenter.view.showToast(bankcard.getError_reason());
            presenter.view.requestDataFinish();
        }
    }
