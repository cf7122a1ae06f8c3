/*
 * Handles the reply to the batch follow sent by RecommendedUsersPresenter.submitFollowChanges: on
 * success it opens the home screen, otherwise it toasts the server's error reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;

class BatchFollowCallback extends ResultCallback<FollowP> {
    final RecommendedUsersPresenter presenter;

    BatchFollowCallback(RecommendedUsersPresenter recommendedUsersPresenter) {
        this.presenter = recommendedUsersPresenter;
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.openHome();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
