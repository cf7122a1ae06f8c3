package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

/**
 * The user at position is captured when the follow is sent; that user is updated when the reply
 * arrives, even if the list was reloaded in between.
 */
class AddFriendFollowCallback extends ResultCallback<FollowP> {
    final AddFriendPresenter presenter;
    private final UserB user;

    AddFriendFollowCallback(AddFriendPresenter presenter, int position) {
        super();
        this.presenter = presenter;
        this.user = presenter.getUser(position);
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.follow_success);
                // The local flag is set only after the server reports no error.
                if (user != null) {
                    user.setFollowed(true);
                }
                presenter.view.refreshUsers();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
