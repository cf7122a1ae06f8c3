/*
 * Reports only failures of a chat request: an accepted result that carries an error shows its
 * reason as a toast, and success does nothing.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class ResultErrorCallback extends ResultCallback<GeneralResultP> {
    final ChatPresenter presenter;

    ResultErrorCallback(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(GeneralResultP result) {
        if (this.presenter.checkCallbackData(result, true) && result.getError() != result.ErrorNone) {
            this.presenter.view.showToast(result.getError_reason());
        }
    }
}
