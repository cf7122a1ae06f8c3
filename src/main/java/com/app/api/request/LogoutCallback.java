package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.GeneralResultP;

class LogoutCallback extends ResultCallback<GeneralResultP> {

    private final ResultCallback callback;

    final AccountManager service;
    LogoutCallback(AccountManager service, ResultCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(GeneralResultP result) {
        // On success it stores the returned sid and clears the logged-in flag. The
        // stored user stays, but isSessionValid turns false.
        if (result != null && result.getError() == result.ErrorNone) {
            AppContext.getInstance().setSessionId(result.getSid());
            AppContext.getInstance().setLoggedIn(false);
        }

        callback.onResult(result);
    }
}
