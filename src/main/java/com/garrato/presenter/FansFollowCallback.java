/*
 * Applies a follow request's reply to the user at the given position in UserFollowPresenter's
 * list. On success it toasts, sets that user's followed flag and redraws the list; otherwise it
 * toasts the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

class FansFollowCallback extends ResultCallback<FollowP> {
        final UserFollowPresenter presenter;
        private final UserB user;

        FansFollowCallback(UserFollowPresenter userFollowPresenter, int position) {
            super();
            this.presenter = userFollowPresenter;
            this.user = userFollowPresenter.getUser(position);
        }

        @Override
        public void onResult(FollowP followP) {
            // When checkCallbackData rejects the reply, no flag changes, no toast appears and the
            // list is not redrawn.
            if (this.presenter.checkCallbackData(followP, true)) {
                if (followP.getError() == followP.ErrorNone) {
                    this.presenter.view.showToast(R.string.follow_success);
                    // The user captured when the request was sent is updated, even if users was
                    // reloaded in between.
                    if (this.user != null) {
                        this.user.setFollowed(true);
                    }
                    // The redraw comes after the flag change, so the row shows the followed state.
                    this.presenter.view.refreshUsers();
                } else {
                    this.presenter.view.showToast(followP.getError_reason());
                }
            }
        }
    }
