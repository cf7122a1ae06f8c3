/*
 * Reports a failed video protection change as a toast with the server's reason; a successful reply
 * triggers nothing here.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class VideoProtectionResultCallback extends ResultCallback<GeneralResultP> {
    final SettingPresenter owner;

    VideoProtectionResultCallback(SettingPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        // The error check runs only after checkCallbackData accepts the reply.
        if (owner.checkCallbackData(generalResultP, true) && generalResultP.getError() != generalResultP.ErrorNone) {
            owner.view.showToast(generalResultP.getError_reason());
        }
    }
}
