/*
 * Handles the follow reply on a user's home page by showing the fan count returned by the server
 * and a success toast, or the server's error reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class UserHomeFollowCallback extends ResultCallback<FollowP> {
    final UserHomePresenter presenter;

    UserHomeFollowCallback(UserHomePresenter userHomePresenter) {
        this.presenter = userHomePresenter;
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)){
            if (followP.getError() == followP.ErrorNone) {
                // The displayed count comes from the server's response and is not adjusted
                // locally.
                presenter.view.showFansCount(followP.getFans_num());
                presenter.view.showToast(R.string.follow_success);
            }else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
