/*
 * Result callback for a push-binding request made for an AppManager. It only logs, and only while
 * LogUtil.enabled is set: it writes "finish" for any result, and also "success" when the result is
 * non-null and has no error.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.util.LogUtil;

class BindPushCallback extends ResultCallback<GeneralResultP> {

    final AppManager owner;

    BindPushCallback(AppManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GeneralResultP r) {
        if (LogUtil.enabled) {
            LogUtil.error("bindPush", "finish");
        }
        if (r != null && r.getError() == r.ErrorNone) {
            if (LogUtil.enabled) {
                LogUtil.error("bindPush", "success");
            }
        }
    }


}
