package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

class FollowAtPositionCallback extends ResultCallback<FollowP> {
    /**
     * The user at the tapped position, captured when the request is sent.
     */
    private final UserB user;

    final VideoLikeUsersPresenter presenter;

    FollowAtPositionCallback(VideoLikeUsersPresenter videoLikeUsersPresenter, int i) {
        this.presenter = videoLikeUsersPresenter;
        this.user = videoLikeUsersPresenter.getUser(i);
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.follow_success);
                // The user captured when the request was sent is updated, even after a list reload.
                if (user != null) {
                    user.setFollowed(true);
                }
                presenter.view.refreshList();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
