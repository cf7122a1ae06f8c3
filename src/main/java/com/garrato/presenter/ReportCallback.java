/*
 * Handles a comment report result by showing a success toast or the server's error reason.
 * Responses rejected by checkCallbackData produce no message.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

class ReportCallback extends ResultCallback<GeneralResultP> {
    final PlayPresenter presenter;

    ReportCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(GeneralResultP result){
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.view.showToast(R.string.report_success);
            } else {
                presenter.view.showToast(result.getError_reason());

            }

        }
    }
}
