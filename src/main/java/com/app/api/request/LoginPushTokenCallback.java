/*
 * Receives the result of a push-token binding; it keeps its LoginCallback parent and overrides
 * nothing from ResultCallback.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class LoginPushTokenCallback extends ResultCallback<GeneralResultP> {
    final LoginCallback parent;
    LoginPushTokenCallback(LoginCallback parent) {
        this.parent = parent;
    }
}
