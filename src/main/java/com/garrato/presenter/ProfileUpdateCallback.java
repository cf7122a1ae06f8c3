/*
 * Finishes a registration or profile update. Loading ends first, on every path. On success the app
 * refreshes user info, saves the user and images under VideoPaths.getFileDir(), then calls
 * onRegistered; errors become a toast.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class ProfileUpdateCallback extends ResultCallback<UserP> {
    final ProfilePresenter presenter;

    ProfileUpdateCallback(ProfilePresenter profilePresenter) {
        this.presenter = profilePresenter;
    }

    @Override
    public void onResult(UserP result) {
        this.presenter.view.requestDataFinish();
        if (this.presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                this.presenter.getAppController().refreshUserInfo();
                this.presenter.api.saveUserAndImages(result, VideoPaths.getFileDir());
                this.presenter.view.onRegistered();
                return;
            }
            this.presenter.view.showToast(result.getError_reason());
        }
    }
}
