/*
 * Handles the result of blocking a user: it shows the server's error reason on failure or a
 * block-success toast on success.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.garrato.kaka.app.R;

/**
 * 拉黑用户回调
 */
class PullBlackUserCallback extends ResultCallback<GeneralResultP> {
    final ChatPresenter presenter;

    PullBlackUserCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        if (!this.presenter.checkCallbackData(generalResultP, true)) {
            return;
        }
        if (generalResultP.getError() != generalResultP.ErrorNone) {
            this.presenter.view.showToast(generalResultP.getError_reason());
        } else {
            this.presenter.view.showToast(R.string.usercenter_pull_black_user_success);
        }
    }
}
