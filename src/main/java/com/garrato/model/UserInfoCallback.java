/*
 * Handles a user detail reply, from a profile fetch or an upload. On success it saves the user and
 * images under the app file directory and shows the user, otherwise it toasts the reason; the
 * loading state ends either way.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class UserInfoCallback extends ResultCallback<UserP> {
    final MinePresenter owner;

    UserInfoCallback(MinePresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(UserP result) {
        if (owner.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                owner.userApi.saveUserAndImages(result, VideoPaths.getFileDir());
                owner.view.showUser(result);
            } else {
                owner.view.showToast(result.getError_reason());
            }
        }

        owner.view.requestDataFinish();

    }
}
