/*
 * Shows the bound bank card that SecurityBindPresenter.loadBankCard fetched, or toasts the error
 * reason, then ends the view's loading state.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.BankCard;

class BindCardInfoCallback extends ResultCallback<BankCard> {

        final SecurityBindPresenter presenter;

        BindCardInfoCallback(SecurityBindPresenter presenter1){
            super();
            presenter = presenter1;
        }

        @Override
        public void onResult(BankCard bankCard) {
            super.onResult(bankCard);
            // A rejected response shows nothing, but requestDataFinish below still runs.
            if (presenter.checkCallbackData(bankCard, true)) {
                // Only ErrorNone counts as success; any other code shows the reason text instead
                // of a card.
                if (bankCard.getError() == bankCard.ErrorNone) {
                    presenter.view.showBankCard(bankCard);
                } else {
                    presenter.view.showToast(bankCard.getError_reason());
                }
            }
            presenter.view.requestDataFinish();
        }
    }
