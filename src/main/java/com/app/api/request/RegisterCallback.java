/*
 * After a successful register response, marks the returned user as logged in and binds the
 * device's push token.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;

class RegisterCallback extends ResultCallback<UserP> {

    private final ResultCallback callback;
    final AccountManager service;
    RegisterCallback(AccountManager service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(UserP result) {
        if (result != null && result.getError() == result.ErrorNone) {
            // register success
            AppContext.getInstance().setUser(result);
            AppContext.getInstance().setLoggedIn(true);

            // The binding's outcome goes to RegisterPushCallback and does not change what the
            // caller receives.
            service.bindPushToken(AppContext.getInstance().getDeviceToken(),
                    new RegisterPushCallback(this));
        }
        // Runs on failure and on null results too, so the caller sees every outcome.
        callback.onResult(result);
    }
}
