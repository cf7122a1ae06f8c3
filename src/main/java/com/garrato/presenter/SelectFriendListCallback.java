package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

/**
 * Appends a page of users to SelectFriendPresenter's list and redraws the view.
 */
class SelectFriendListCallback extends ResultCallback<UserListP> {
    final SelectFriendPresenter presenter;

    SelectFriendListCallback(SelectFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(UserListP result) {
        // The loading indicator stops whatever the reply holds.
        presenter.notifyLoaded();
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                // The key is not sent back, so the reply keeps the one its request carried.
                result.setKey(presenter.userList.getKey());
                presenter.userList = result;
                if (result.getUsers() != null) {
                    presenter.users.addAll(result.getUsers());
                }
                presenter.view.refreshAdapter();
            } else {
                presenter.view.showToast(result.getError_reason());
            }
        }
    }
}
