package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

/**
 * Shows a toast and notifies the view on success. Otherwise shows the server's error text, after
 * the checkCallbackData gate.
 */
class UnFollowCallback extends ResultCallback<FollowP> {
    final PlayPresenter presenter;

    UnFollowCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(FollowP result){
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.view.showToast(R.string.unFollow_success);
                presenter.view.onUnfollowed();
            } else {
                presenter.view.showToast(result.getError_reason());
            }
        }
    }
}
