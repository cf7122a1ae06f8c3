package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class UnfollowAtPositionCallback extends ResultCallback<FollowP> {
    /**
     * Captured at request time and resolved against the current list on reply.
     */
    private final int position;

    final UserListPresenter3 presenter;

    UnfollowAtPositionCallback(UserListPresenter3 userListPresenter3, int i) {
        this.presenter = userListPresenter3;
        this.position = i;
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.unFollow_success);
                // Clears the flag only after the server confirms; a reload in between may shift
                // the position.
                presenter.getUser(position).setFollowed(false);
                presenter.view.refreshList();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
