/*
 * Applies an unfollow request's reply to the user at the given position in UserFollowPresenter's
 * list. On success it toasts, clears that user's followed flag and redraws the list; otherwise it
 * toasts the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

class FansUnfollowCallback extends ResultCallback<FollowP> {
        final UserFollowPresenter presenter;
        private final UserB user;

        FansUnfollowCallback(UserFollowPresenter userFollowPresenter, int position) {
            super();
            this.presenter = userFollowPresenter;
            // The user is fetched once here, so a later reload of the list does not change which
            // entry the reply clears; a null result is skipped in onResult.
            this.user = userFollowPresenter.getUser(position);
        }

        @Override
        public void onResult(FollowP followP) {
            if (presenter.checkCallbackData(followP, true)) {
                if (followP.getError() == followP.ErrorNone) {
                    this.presenter.view.showToast(R.string.unFollow_success);
                    // Only the local followed flag changes; the list is not reloaded from the
                    // server.
                    if (this.user != null) {
                        this.user.setFollowed(false);
                    }
                    this.presenter.view.refreshUsers();
                } else {
                    this.presenter.view.showToast(followP.getError_reason());
                }
            }
        }
    }
