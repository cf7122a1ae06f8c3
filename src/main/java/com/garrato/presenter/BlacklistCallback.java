/*
 * Turns a blocked-user list response into view updates for BlacklistPresenter. On success it keeps
 * the response as the next request, appends its users and refreshes; otherwise it reports failure.
 * A response that checkCallbackData rejects produces no view call at all, not even
 * requestDataFinish.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

class BlacklistCallback extends ResultCallback<UserListP> {

        final BlacklistPresenter presenter;
        BlacklistCallback(BlacklistPresenter listcallback) {
            super();
            presenter = listcallback;
        }

        @Override
        public void onResult(UserListP userlistp) {
            if (presenter.checkCallbackData(userlistp, true)) {
                // A null user list counts as failure whatever the error code. It finishes first,
                // then reports through requestDataFail while the network is available, or through
                // netUnablePrompt otherwise.
                if (userlistp.getUsers() != null) {
                    if (userlistp.getError() == UserListP.ErrorNone) {
                        // The response replaces the request, so the next reloadBlacklist sends
                        // this object back.
                        presenter.request = userlistp;
                        if (presenter.request.getUsers() != null) {
                            presenter.users.addAll(presenter.request.getUsers());
                            presenter.view.showUsers(userlistp);
                        }
                        presenter.view.refreshUsers();
                        presenter.view.requestDataFinish();
                    } else {
                        presenter.view.requestDataFail(userlistp.getError_reason());
                        presenter.view.requestDataFinish();
                    }
                } else {
                    presenter.view.requestDataFinish();
                    if (presenter.isNetAvailable()) {
                        presenter.view.requestDataFail("");
                    } else {
                        presenter.view.netUnablePrompt();
                    }
                }
            }
        }
    }
