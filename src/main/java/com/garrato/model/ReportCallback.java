package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class ReportCallback extends ResultCallback<GeneralResultP> {
    final SettingPresenter owner;

    ReportCallback(SettingPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        // Silent on success. Only an error result accepted by checkCallbackData shows its reason.
        if (owner.checkCallbackData(generalResultP, true) && generalResultP.getError() != generalResultP.ErrorNone) {
            owner.view.showToast(generalResultP.getError_reason());
        }
    }
}
