/*
 * Result callback owned by a SettingPresenter. The presenter's checkCallbackData screens each
 * result first, and any error reason goes to the presenter's view. The callback changes no state.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class HideLocationResultCallback extends ResultCallback<GeneralResultP> {
    final SettingPresenter owner;

    HideLocationResultCallback(SettingPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        // Same handling as VideoProtectionResultCallback: a toast only for an accepted error result.
        if (owner.checkCallbackData(generalResultP, true) && generalResultP.getError() != generalResultP.ErrorNone) {
            owner.view.showToast(generalResultP.getError_reason());
        }
    }
}
