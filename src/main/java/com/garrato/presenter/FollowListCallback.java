/*
 * Merges a follower page into UserFollowPresenter. On success with a user list, it keeps the
 * response as the next request, appends the users and refreshes the view; an error code shows its
 * reason as a toast.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

class FollowListCallback extends ResultCallback<UserListP> {
        final UserFollowPresenter presenter;

        FollowListCallback(UserFollowPresenter userFollowPresenter) {
            super();
            presenter = userFollowPresenter;
        }

        @Override
        public void onResult(UserListP followlistp) {
            // Runs before any check, so the presenter's handler gets its message for every
            // response, failed ones included.
            presenter.notifyListUpdated();
            if (presenter.checkCallbackData(followlistp, true)) {
                if (followlistp.getError() == followlistp.ErrorNone) {
                    if (followlistp.getUsers() != null) {
                        presenter.request = followlistp;
                        if (followlistp.getUsers() != null)
                            presenter.users.addAll(followlistp.getUsers());
                        presenter.view.refreshUsers();
                    }
                } else {
                    presenter.view.showToast(followlistp.getError_reason());
                }
            }
        }
    }
