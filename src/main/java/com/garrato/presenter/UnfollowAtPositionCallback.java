package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

class UnfollowAtPositionCallback extends ResultCallback<FollowP> {
    /**
     * The user at the tapped position, captured at request time.
     */
    private final UserB user;

    final VideoLikeUsersPresenter presenter;

    UnfollowAtPositionCallback(VideoLikeUsersPresenter videoLikeUsersPresenter, int i) {
        this.presenter = videoLikeUsersPresenter;
        this.user = videoLikeUsersPresenter.getUser(i);
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.unFollow_success);
                // Clears the flag only after the server confirms, on the user captured when the
                // request was sent.
                if (user != null) {
                    user.setFollowed(false);
                }
                presenter.view.refreshList();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
