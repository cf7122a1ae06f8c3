package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

/**
 * Keeps a reference to its LoginCallback and adds no handling of its own.
 */
class ProfileCallback extends ResultCallback<GeneralResultP> {
    final LoginCallback parent;

    ProfileCallback(LoginCallback parent) {
        super();
        this.parent = parent;
    }
    
}
