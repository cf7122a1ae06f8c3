/*
 * Passes the server's reply to a block request from UserHomePresenter on to its view; each
 * instance holds the presenter whose view it notifies.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;

class BlockUserCallback extends ResultCallback<GeneralResultP> {
    final UserHomePresenter presenter;

    BlockUserCallback(UserHomePresenter userHomePresenter) {
        this.presenter = userHomePresenter;
    }

    @Override
    public void onResult(GeneralResultP generalResultP) {
        // Refreshes the view only when checkCallbackData accepts the block result.
        if (presenter.checkCallbackData(generalResultP, true)){
            // No error code is read here, so any result checkCallbackData accepts counts as
            // blocked.
            presenter.view.onUserBlocked();
        }
    }
}
