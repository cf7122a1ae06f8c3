/*
 * Forwards a general result for WithdrawPresenter to showError with its code and reason, whether
 * or not the code means success, then ends the loading state.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class SimpleResultCallback extends ResultCallback<GeneralResultP> {
        final WithdrawPresenter presenter;

        SimpleResultCallback(WithdrawPresenter presenter1) {
            super();
            presenter = presenter1;
        }

        @Override
        public void onResult(GeneralResultP generalresultp) {
            super.onResult(generalresultp);
            // Nothing reaches showError when checkCallbackData rejects the response.
            if (presenter.checkCallbackData(generalresultp, true))
                presenter.view.showError(generalresultp.getError(), generalresultp.getError_reason());
            presenter.view.requestDataFinish();
        }
    }
