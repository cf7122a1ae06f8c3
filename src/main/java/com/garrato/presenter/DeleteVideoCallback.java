/*
 * Handles a video deletion result: success asks the view to leave the screen, while an error shows
 * the server's reason. Responses failing checkCallbackData are ignored.
 */
package com.garrato.presenter;

import com.app.model.protocol.GeneralResultP;

class DeleteVideoCallback extends com.app.api.ResultCallback<GeneralResultP> {
    final PlayPresenter presenter;

    DeleteVideoCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(GeneralResultP result) {
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.view.onExitRequested();
            }else{
                presenter.view.showToast(result.getError_reason());
            }
        }
    }
}
