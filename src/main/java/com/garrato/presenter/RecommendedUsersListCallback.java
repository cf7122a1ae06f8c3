package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;

import java.util.Iterator;

class RecommendedUsersListCallback extends ResultCallback<UserListP> {
    final RecommendedUsersPresenter presenter;

    RecommendedUsersListCallback(RecommendedUsersPresenter recommendedUsersPresenter) {
        this.presenter = recommendedUsersPresenter;
    }

    /**
     * Every returned user is marked followed before being appended, so all start selected.
     */
    @Override
    public void onResult(UserListP userListP) {
        if (presenter.checkCallbackData(userListP, true)) {
            if (userListP.getError() == userListP.ErrorNone) {
                // A null user list still counts as success and refreshes the view.
                if (userListP.getUsers() != null) {
                    Iterator iterator = userListP.getUsers().iterator();
                    while (iterator.hasNext()) {
                        UserB user = (UserB) iterator.next();
                        user.setFollowed(true);
                        presenter.users.add(user);
                    }
                }
                // refreshUsers runs after all users are added, so the view sees the full list.
                presenter.view.refreshUsers();
            } else {
                presenter.view.showToast(userListP.getError_reason());
            }
        }
    }
}
