/*
 * Finishes a logout request: on success it asks for a home refresh and then tells the view it is
 * logged out, otherwise it toasts the error.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class LogoutCallback extends ResultCallback<GeneralResultP> {
    final SettingPresenter owner;

    LogoutCallback(SettingPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        if (owner.checkCallbackData(generalResultP, true)) {
            if (generalResultP.getError() == generalResultP.ErrorNone) {
                owner.configApi.postRefreshHome();
                owner.view.onLoggedOut();
            } else {
                owner.view.showToast(generalResultP.getError_reason());
            }
        }
        // Runs for every reply, so the view's loading state always ends.
        owner.view.requestDataFinish();
    }
}
