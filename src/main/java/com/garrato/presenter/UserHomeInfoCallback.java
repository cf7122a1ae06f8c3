/*
 * Takes the user result for UserHomePresenter and, through that presenter's check, shows it on the
 * presenter's view.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;

class UserHomeInfoCallback extends ResultCallback<UserP> {
    /**
     * Set once in the constructor; onResult reaches both checkCallbackData and the view through
     * it.
     */
    final UserHomePresenter presenter;

    UserHomeInfoCallback(UserHomePresenter userHomePresenter) {
        this.presenter = userHomePresenter;
    }

    @Override
    public void onResult(UserP user) {
        // Passes the user on only when checkCallbackData accepts the result.
        if (presenter.checkCallbackData(user, true)){
            presenter.view.showUser(user);
        }
    }
}
