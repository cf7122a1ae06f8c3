package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

/**
 * position indexes the presenter's user list when the reply arrives. The list must keep its order
 * while the follow is in flight.
 */
class FollowCallback3 extends ResultCallback<FollowP> {
    final UserListPresenter2 presenter;
    private final int position;

    FollowCallback3(UserListPresenter2 presenter, int position) {
        super();
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.follow_success);
                // The local flag is set only after the server reports no error.
                presenter.getUser(position).setFollowed(true);
                presenter.view.execute();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
