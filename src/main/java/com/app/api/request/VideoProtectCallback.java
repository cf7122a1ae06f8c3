/*
 * Wraps the caller's callback for a video-protection change. On success it parses the flag from
 * its string form and stores it on the AccountManager's login user, then forwards the result.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class VideoProtectCallback extends ResultCallback<GeneralResultP> {
    final AccountManager service;
    private final String protectFlag;
    private final ResultCallback callback;

    VideoProtectCallback(AccountManager service, String flag, ResultCallback callback) {
        super();
        this.service = service;
        this.protectFlag = flag;
        this.callback = callback;
    }

    @Override
    public void onResult(GeneralResultP result) {
    	if (result != null && result.getError() == GeneralResultP.ErrorNone )
		 {
			// protectFlag must be a decimal integer string such as "1". Otherwise parseInt throws
			// and the caller's callback is never reached.
			service.getLoginUser().setVideo_protected(Integer.parseInt(protectFlag));
		} 
        callback.onResult(result);
    }
}
