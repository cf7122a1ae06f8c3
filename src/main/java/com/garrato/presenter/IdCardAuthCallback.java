/*
 * Reports the outcome of an ID card certification request from IdCardAuthPresenter as a toast,
 * then ends the view's loading state.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

class IdCardAuthCallback extends ResultCallback<GeneralResultP> {
        final IdCardAuthPresenter presenter;

        IdCardAuthCallback(IdCardAuthPresenter presenter1){
            super();
            presenter = presenter1;
        }

        @Override
        public void onResult(GeneralResultP p) {
            super.onResult(p);
            // A rejected response shows no toast, yet requestDataFinish still runs.
            if (presenter.checkCallbackData(p, true)) {
                if (p.getError() == p.ErrorNone) {
                    // On success, the server's reason text, when present, replaces the fixed
                    // success message.
                    if (TextUtils.isEmpty(p.getError_reason())) {
                        presenter.view.showToast(R.string.security_authentication_success);
                    } else {
                        presenter.view.showToast(p.getError_reason());
                    }
                } else {
                    presenter.view.showToast(p.getError_reason());
                }
            }
            presenter.view.requestDataFinish();
        }
    }
