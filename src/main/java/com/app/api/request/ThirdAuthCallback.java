package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;

/**
 * Handles the third-party login (third_auth) reply. On success it sets the logged-in state and
 * stores the user before binding the current device token.
 */
class ThirdAuthCallback extends ResultCallback<UserP> {
    final AccountManager service;
    private final ResultCallback callback;

    ThirdAuthCallback(AccountManager service, ResultCallback callback) {
    	super();
        this.service = service;
        this.callback = callback;
    }


    @Override
    public void onResult(UserP result) {
        if (result != null && result.getError() == UserP.ErrorNone) {
            AppContext.getInstance().setLoggedIn(true);
            AppContext.getInstance().setUser(result);
            service.bindPushToken(AppContext.getInstance().getDeviceToken(), new ThirdAuthPushTokenCallback(this));
        }
        // Every result is forwarded, including null and error results, so callback must not be
        // null.
        callback.onResult(result);
    }
 
}
