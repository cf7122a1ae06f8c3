/*
 * Appends one page of recharge records to the presenter's list and keeps that page as
 * rechargeList, which loadMoreRecords sends back to fetch the next page.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.RechargeList;

class RechargeRecordCallback extends ResultCallback<RechargeList> {
    final RechargeRecordPresenter presenter;

    RechargeRecordCallback(RechargeRecordPresenter rechargeRecordPresenter) {
        this.presenter = rechargeRecordPresenter;
    }

    @Override
    public void onResult(RechargeList result) {
        super.onResult(result);
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.rechargeList = result;
                if (this.presenter.rechargeList.getRecords() != null) {
                    // A page with a null record list still becomes rechargeList, but adds nothing.
                    this.presenter.records.addAll(this.presenter.rechargeList.getRecords());
                }
                this.presenter.view.refresh();
            } else {
                this.presenter.view.showToast(result.getError_reason());
            }
        }
        // Runs on each path, so loading ends even when the result is rejected.
        this.presenter.view.requestDataFinish();
    }
}
