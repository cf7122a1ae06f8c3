/*
 * Wraps a login callback. A successful UserP becomes the current user in AppContext and sets the
 * logged-in flag. The stored device token is then bound to the account through AccountManager,
 * before the caller's callback gets the result.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;

class LoginCallback extends ResultCallback<UserP> {

    private final ResultCallback callback;
    final AccountManager service;

    LoginCallback(AccountManager service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(UserP result) {
        if (result != null && result.getError() == result.ErrorNone) {
            // login success
            AppContext.getInstance().setUser(result);
            AppContext.getInstance().setLoggedIn(true);

            // This binds the token that saveCid stored locally, which may have arrived while no
            // user was logged in.
            service.bindPushToken(AppContext.getInstance().getDeviceToken(),
                    new LoginPushTokenCallback(this));
        }
        // The caller is called on success and failure alike, after the success-side state has been
        // set.
        callback.onResult(result);
    }
}
