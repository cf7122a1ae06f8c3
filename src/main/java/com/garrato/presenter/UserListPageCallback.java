/*
 * Receives one page of users who liked a video and appends it to VideoLikeUsersPresenter's users
 * list.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

class UserListPageCallback extends ResultCallback<UserListP> {
    final VideoLikeUsersPresenter presenter;

    UserListPageCallback(VideoLikeUsersPresenter videoLikeUsersPresenter) {
        this.presenter = videoLikeUsersPresenter;
    }

    @Override
    public void onResult(UserListP userListP) {
        // This runs before any check, so the handler gets message 0 for every result, failures
        // included.
        presenter.notifyDataChanged();

        if (presenter.checkCallbackData(userListP, true)) {
            if (userListP.getError() == userListP.ErrorNone) {
                // The response replaces listData, so the next loadNextPage sends this page's
                // paging fields.
                presenter.listData = userListP;
                if (userListP.getUsers() != null) {
                    // New users are appended, so pages accumulate until loadFirstPage clears the
                    // list.
                    presenter.users.addAll(userListP.getUsers());
                }
                presenter.view.refreshList();
                return;
            }
            presenter.view.showToast(userListP.getError_reason());
        }
    }
}
