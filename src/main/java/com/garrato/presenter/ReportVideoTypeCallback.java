/*
 * Handles the list of report reasons: on success it passes the reasons to the view's report menu,
 * and on an error code it shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.ReportVideoTypeList;

/**
 * 举报原因列表回调
 */
class ReportVideoTypeCallback extends ResultCallback<ReportVideoTypeList> {

    final PlayPresenter presenter;

    ReportVideoTypeCallback(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(ReportVideoTypeList reportVideoTypeList) {
        if (!presenter.checkCallbackData(reportVideoTypeList, true)) {
            return;
        }
        if (reportVideoTypeList.getError() == reportVideoTypeList.ErrorNone) {
            presenter.view.showReportMenu(reportVideoTypeList.getReason());
        } else {
            presenter.view.showToast(reportVideoTypeList.getError_reason());
        }
    }
}
