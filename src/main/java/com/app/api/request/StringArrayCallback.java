/*
 * Callback handed to the location request that PollHandler makes; it keeps the PollHandler that
 * created it.
 */
package com.app.api.request;

import com.app.api.ResultCallback;

class StringArrayCallback extends ResultCallback<String[]> {
    final PollHandler pollHandler;

    StringArrayCallback(PollHandler pollHandler) {
        this.pollHandler = pollHandler;
    }


    @Override
    public void onResult(String[] obj) {

    }

}
