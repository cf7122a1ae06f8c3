package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

/**
 * Marks one row unfollowed when the server confirms it.
 */
class AddFriendUnfollowCallback extends ResultCallback<FollowP> {
    /**
     * The user getUser selects (it clamps the index) when the request is sent, so reordering in
     * between does not change which user is updated.
     */
    private final UserB user;

    final AddFriendPresenter presenter;

    AddFriendUnfollowCallback(AddFriendPresenter addFriendPresenter, int i) {
        this.presenter = addFriendPresenter;
        this.user = addFriendPresenter.getUser(i);
    }

    @Override
    public void onResult(FollowP followP) {
        if (presenter.checkCallbackData(followP, true)) {
            if (followP.getError() == followP.ErrorNone) {
                presenter.view.showToast(R.string.unFollow_success);
                // The flag changes only after a successful reply, never optimistically.
                if (user != null) {
                    user.setFollowed(false);
                }
                presenter.view.refreshUsers();
            } else {
                presenter.view.showToast(followP.getError_reason());
            }
        }
    }
}
