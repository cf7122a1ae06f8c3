/*
 * Handles the server's reply to recording a share. A failure passes its error reason to the view's
 * showToast. A success does so only when the server still sent a non-empty reason.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

 class ShareRecordCallback extends ResultCallback<GeneralResultP> {
    final ShareStatusListener parent;
    ShareRecordCallback(ShareStatusListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(GeneralResultP result) {
        super.onResult(result);
        // A reply that fails the data check stops here, with nothing passed to the view.
        if (!parent.presenter.checkCallbackData(result, true)) {
            return;
        }
        if (result.getError() == result.ErrorNone) {
            if (!TextUtils.isEmpty(result.getError_reason())) {
                parent.presenter.view.showToast(result.getError_reason());
            }
        } else parent.presenter.view.showToast(result.getError_reason());
    }
}
