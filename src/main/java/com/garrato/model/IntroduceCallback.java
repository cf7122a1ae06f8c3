/*
 * Handles the reply to a profile introduction update. On success it stores the returned user and
 * images under the app's file directory, then shows the new introduction; otherwise it toasts the
 * error reason.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class IntroduceCallback extends ResultCallback<UserP> {
    final MinePresenter owner;

    IntroduceCallback(MinePresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(UserP result) {
        if (owner.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                owner.userApi.saveUserAndImages(result, VideoPaths.getFileDir());
                owner.view.showIntroduction(result.getIntroduce());
            } else {
                owner.view.showToast(result.getError_reason());
            }
        }
    }
}
