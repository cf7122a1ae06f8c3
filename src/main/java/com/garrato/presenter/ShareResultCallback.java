/*
 * Handles the server reply to the share report. A success toasts its reason only when the reason
 * is non-empty, an error always toasts it, and a result that fails the check shows nothing here.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class ShareResultCallback extends ResultCallback<GeneralResultP> {
    /**
     * The listener is held so the callback can reach its presenter and activity.
     */
    final ShareListener parent;
    ShareResultCallback(ShareListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResult(GeneralResultP result) {
        super.onResult(result);
        if (parent.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                if (!TextUtils.isEmpty(result.getError_reason())) {
                    parent.presenter.activity.showToast(result.getError_reason());
                }
            } else {
                parent.presenter.activity.showToast(result.getError_reason());
            }
        }

    }
}
