package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

/**
 * Marks one row unfollowed when the server confirms it.
 */
class FollowedUserUnfollowCallback extends ResultCallback<FollowP> {
    /**
     * Fixed when the request is sent; resolved against the list only when the reply arrives, so
     * reordering in between changes which row is updated.
     */
    private final int index;

    final UserListPresenter2 presenter;

    FollowedUserUnfollowCallback(UserListPresenter2 followedUsersPresenter, int i) {
        this.presenter = followedUsersPresenter;
        this.index = i;
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.unFollow_success);
                // The flag changes only after a successful reply, never optimistically.
                presenter.getUser(index).setFollowed(false);
                presenter.view.execute();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
