/*
 * Handles the mobile bind reply. On success the reason text goes to showResult, and on an error it
 * is toasted. requestDataFinish runs after every result, including failed checks, so the view can
 * end its loading state.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class VerifyCallback extends ResultCallback<GeneralResultP> {
    final MobileBindPresenter presenter;
    VerifyCallback(MobileBindPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP result) {
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.view.showResult(result.getError_reason());
            } else {
                presenter.view.showToast(result.getError_reason());
            }
        }

        presenter.view.requestDataFinish();
    }
}
