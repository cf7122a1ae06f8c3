/*
 * Finishes a WeChat login once the app's server returns the user: it shows a toast, marks the
 * login in the app controller, saves the user under the video file directory and tells the
 * LoginView.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;
import com.garrato.callback.LoginView;
import com.garrato.kaka.app.R;

class WeiXinUserLoginCallback extends ResultCallback<UserP> {
    final WeiXinPresenter presenter;

    WeiXinUserLoginCallback(WeiXinPresenter weiXinPresenter) {
        this.presenter = weiXinPresenter;
    }

    @Override
    public void onResult(UserP userP) {
        if (presenter.checkCallbackData(userP, true)) {
            if (userP.getError() == userP.ErrorNone) {
                presenter.view.showToast(R.string.login_success);

                // The controller is told of the login before the user is saved and before the view
                // reacts.
                presenter.getAppController().onLoginSucceeded();
                // The view must also implement LoginView, or the cast that follows throws
                // ClassCastException.
                presenter.dataManager.saveUser(userP, VideoPaths.getFileDir());

                ((LoginView) presenter.view).onLoggedIn();
            } else {
                // If the server returns an error, only its reason is shown; no login state
                // changes.
                presenter.view.showToast(userP.getError_reason());
            }
        }
    }
}
