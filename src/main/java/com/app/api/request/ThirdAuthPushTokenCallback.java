package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * Keeps a reference to its ThirdAuthCallback and adds no handling of its own.
 */
class ThirdAuthPushTokenCallback extends ResultCallback<GeneralResultP> {
    final ThirdAuthCallback parent;

    ThirdAuthPushTokenCallback(ThirdAuthCallback parent) {
        super();
        this.parent = parent;
    }
    
}
