/*
 * Completes login for LoginPresenter: the view's loading state ends first. A valid user then
 * notifies the app controller, is saved under the VideoPaths file directory, and the view is told
 * that login succeeded.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class UserInfoCallback extends ResultCallback<UserP> {

    final LoginPresenter presenter;

    UserInfoCallback(LoginPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(UserP user) {
        // Called before validation, so loading ends even on failure.
        presenter.view.requestDataFinish();
        if (presenter.checkCallbackData(user, true)) {
            if (user.getError() == user.ErrorNone) {
            	presenter.getAppController().onUserLogin();
                presenter.dataManager.saveLoginUser(user, VideoPaths.getFileDir());
                presenter.view.onLoggedIn();
            } else {
                presenter.view.showToast(user.getError_reason());
            }
        }
    }

}
