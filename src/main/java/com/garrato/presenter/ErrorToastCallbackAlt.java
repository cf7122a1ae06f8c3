/*
 * Shows the server's error reason as a toast when a request fails and ignores success, the same
 * steps as ErrorToastCallback.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * 失败时提示错误原因
 */
class ErrorToastCallbackAlt extends ResultCallback<GeneralResultP> {

    final PlayPresenter presenter;

    ErrorToastCallbackAlt(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        if (!presenter.checkCallbackData(generalResultP, true)) {
            return;
        }
        if (generalResultP.getError() != generalResultP.ErrorNone) {
            presenter.view.showToast(generalResultP.getError_reason());
        }
    }
}
