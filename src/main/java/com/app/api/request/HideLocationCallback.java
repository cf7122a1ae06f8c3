/*
 * Wraps a caller's callback for a hide-location change. On a successful GeneralResultP it records
 * hideFlag on the AccountManager's login user, then forwards the result.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class HideLocationCallback extends ResultCallback<GeneralResultP> {
    final AccountManager service;
    private final int hideFlag;
    private final ResultCallback callback;

    HideLocationCallback(AccountManager service, int flag, ResultCallback callback) {
        super();
        this.service = service;
        this.hideFlag = flag;
        this.callback = callback;
    }

    @Override
    public void onResult(GeneralResultP result) {
    	if (result != null && result.getError() == GeneralResultP.ErrorNone )
		 {
			service.getLoginUser().setHide_location(hideFlag);
		} 
        // Forwarded on every outcome, including null or error results.
        callback.onResult(result);
    }
}
