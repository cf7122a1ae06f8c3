package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;

/**
 * Tells the view the avatar is uploaded on any result, without checking the error code first.
 */
class AvatarUploadedCallback extends ResultCallback<UserP> {
    final ProfilePresenter presenter;
    AvatarUploadedCallback(ProfilePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(UserP userP) {
        presenter.view.onAvatarUploaded();
    }
}
