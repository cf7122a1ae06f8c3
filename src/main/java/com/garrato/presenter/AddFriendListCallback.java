/*
 * Handles one page of the friend list: it first clears the presenter's empty state, then on
 * success keeps the page as userList and appends its users before the view redraws. A server error
 * becomes a toast instead.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

class AddFriendListCallback extends ResultCallback<UserListP> {
    final AddFriendPresenter presenter;

    AddFriendListCallback(AddFriendPresenter addFriendPresenter) {
        this.presenter = addFriendPresenter;
    }

    @Override
    public void onResult(UserListP result) {
        this.presenter.notifyEmpty();
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.userList = result;
                if (this.presenter.userList.getUsers() != null) {
                    // Users are appended rather than replaced, so the list grows page by page;
                    // nothing here clears it.
                    this.presenter.users.addAll(this.presenter.userList.getUsers());
                }
                this.presenter.view.refreshUsers();
                return;
            }
            this.presenter.view.showToast(result.getError_reason());
        }
    }
}
