package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class FollowAtPositionCallback extends ResultCallback<FollowP> {
    /**
     * Captured when the request is sent; the row is looked up again only when the reply arrives.
     */
    private final int position;

    final UserListPresenter3 presenter;

    FollowAtPositionCallback(UserListPresenter3 userListPresenter3, int i) {
        this.presenter = userListPresenter3;
        this.position = i;
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.follow_success);
                // After a list reload the same position may hold another user or be out of range.
                presenter.getUser(position).setFollowed(true);
                presenter.view.refreshList();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
