/*
 * Handles a report submission: it shows the error reason on failure, or a report-success toast
 * otherwise.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

/**
 * 举报结果回调
 */
class ReportResultCallback extends ResultCallback<GeneralResultP> {

    final PlayPresenter presenter;

    ReportResultCallback(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        if (!presenter.checkCallbackData(generalResultP, true)) {
            return;
        }
        if (generalResultP.getError() != generalResultP.ErrorNone) {
            presenter.view.showToast(generalResultP.getError_reason());
            return;
        }
        presenter.view.showToast(R.string.report_success);
    }
}
