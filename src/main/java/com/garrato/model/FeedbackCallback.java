/*
 * Handles the reply to a feedback submission. On success it shows the server's message as a toast,
 * but only if that message is non-empty; an error reply shows nothing from this class.
 */
package com.garrato.model;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class FeedbackCallback extends ResultCallback<GeneralResultP> {
    final FeedbackPresenter owner;

    FeedbackCallback(FeedbackPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        if (owner.checkCallbackData(generalResultP, true)) {
            if (generalResultP.getError() == generalResultP.ErrorNone) {
                if (!TextUtils.isEmpty(generalResultP.getError_reason())) {
                    owner.view.showToast(generalResultP.getError_reason());
                }
            }
        }
    }
}
