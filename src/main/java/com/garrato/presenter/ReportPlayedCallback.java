package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * Answer to counting a finished playback as a view: silent on success, the server's reason
 * otherwise.
 */
class ReportPlayedCallback extends ResultCallback<GeneralResultP> {
    final PlayPresenter presenter;

    ReportPlayedCallback(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP result) {
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() != result.ErrorNone) {
                presenter.view.showToast(result.getError_reason());
            }
        }
    }
}
