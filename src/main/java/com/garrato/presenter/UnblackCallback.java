/*
 * Handles the reply to unblocking a user. On success it reloads the whole blacklist and shows the
 * unblack toast; otherwise it toasts the error reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

class UnblackCallback extends ResultCallback<GeneralResultP> {
        final BlacklistPresenter presenter;

        UnblackCallback(BlacklistPresenter anbalckcallback) {
            super();
            presenter = anbalckcallback;
        }

        @Override
        public void onResult(GeneralResultP generalresultp) {
            if (presenter.checkCallbackData(generalresultp, true)) {
                if (generalresultp.getError() == generalresultp.ErrorNone) {
                    // The reload clears the user list and refetches it. This callback makes no
                    // requestDataFinish call itself.
                    presenter.reloadBlacklist();
                    presenter.view.showToast(R.string.unblack);
                } else {
                    presenter.view.showToast(generalresultp.getError_reason());
                }
            }
        }
    }
