/*
 * Fills the BankListPresenter's list from a bank list response. It then has the view refresh, or
 * toasts the error reason, and always ends with requestDataFinish.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.BankListP;

class BankListCallback extends ResultCallback<BankListP> {
        final BankListPresenter presenter;

        BankListCallback(BankListPresenter presenter) {
            super();
            this.presenter = presenter;
        }

        @Override
        public void onResult(BankListP bankList) {
            super.onResult(bankList);
            // A response that checkCallbackData rejects gets neither a refresh nor a toast; only
            // the requestDataFinish at the end still runs.
            if (presenter.checkCallbackData(bankList, true)) {
                if (bankList.getError() == bankList.ErrorNone) {
                    // A null list still counts as success: refreshBanks fires with nothing appended.
                    if (bankList.getList() != null) {
                        // The list is appended to, not replaced. loadBankList clears it before
                        // each request, so entries from earlier loads don't repeat.
                        presenter.bankList.addAll(bankList.getList());
                    }
                    presenter.view.refreshBanks();
                } else
                    presenter.view.showToast(bankList.getError_reason());
            }
            presenter.view.requestDataFinish();
        }
    }
