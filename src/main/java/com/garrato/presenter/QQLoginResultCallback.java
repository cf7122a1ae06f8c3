/*
 * Completes QQ login once the server answers. On success the app refreshes user info, saves the
 * user through dataManager and signals the LoginView; on error it shows the reason and ends
 * loading.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;
import com.garrato.callback.LoginView;

class QQLoginResultCallback extends ResultCallback<UserP> {
    final QQPresenter presenter;

    QQLoginResultCallback(QQPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * On success, the view is cast to LoginView, so the view must implement it.
     */
    @Override
    public void onResult(UserP result) {
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.getAppController().refreshUserInfo();
                this.presenter.dataManager.saveUser(result, VideoPaths.getFileDir());
                ((LoginView) this.presenter.view).onLoggedIn();
                return;
            }
            this.presenter.view.showToast(result.getError_reason());
            // Loading is ended here only in the error branch; the success branch returns without
            // calling requestDataFinish.
            this.presenter.view.requestDataFinish();
        }
    }
}
