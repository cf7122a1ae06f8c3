/*
 * Receives the push-token binding result after registration; it keeps its RegisterCallback parent
 * and overrides nothing from ResultCallback.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class RegisterPushCallback extends ResultCallback<GeneralResultP> {
    final RegisterCallback parent;
    RegisterPushCallback(RegisterCallback parent) {
        this.parent = parent;
    }
}
