/*
 * Handles the server's reply to binding a third-party account. On success it tells the app
 * controller, saves the returned user and images under the video file directory, and then runs the
 * presenter's successCallback. If that callback is null, it opens MainActivity and finishes the
 * current activity instead. A server error reason goes to the presenter view's showToast.
 */
package com.garrato.presenter;

import android.content.Intent;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;
import com.garrato.activity.MainActivity;

 class LoginCallback extends ResultCallback<UserP> {
    final WeiboSharePresenter presenter;
    LoginCallback(WeiboSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(UserP result) {
        if (!presenter.checkCallbackData(result, true)) {
            return;
        }
        if (result.getError() == result.ErrorNone) {
            presenter.getAppController().onLoginSuccess();
            presenter.accountModel.saveUserAndImages(result, VideoPaths.getFileDir());
            if (presenter.successCallback != null)
                presenter.successCallback.onSuccess();
            else {
                Intent intent = new Intent();
                intent.setClass(presenter.activity, MainActivity.class);
                presenter.activity.startActivity(intent);
                presenter.activity.finish();
            }
        } else {
            presenter.view.showToast(result.getError_reason());
        }
    }
}
