/*
 * Wraps a caller's callback for a session refresh. On a non-null result with no error, it stores
 * the returned sid in AppContext and enables activity there. It passes the result on in every
 * case, including a null or failed one.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.GeneralResultP;

class RefreshSessionCallback extends ResultCallback<GeneralResultP> {

    final AppManager owner;
    private final ResultCallback callback;

    RefreshSessionCallback(AppManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(GeneralResultP r) {
        if (r != null && r.getError() == GeneralResultP.ErrorNone) {
            AppContext.getInstance().setSessionId(r.getSid());
            AppContext.getInstance().setActivityEnabled(true);
        }

        this.callback.onResult(r);
    }
}
