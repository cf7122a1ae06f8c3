/*
 * Applies a user result to a UserPresenter. On success, the presenter's data model saves the user
 * and images under the video file directory, and the view then shows the user. An accepted error
 * becomes a toast instead.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class UserPresenterInfoCallback extends ResultCallback<UserP> {
	final UserPresenter presenter;

	UserPresenterInfoCallback(UserPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onResult(UserP result) {
		// A result that checkCallbackData rejects skips both branches but still reaches
		// requestDataFinish below.
		if (presenter.checkCallbackData(result, true)) {
			if (result.getError() == result.ErrorNone) {
				//更新用户头像
				presenter.dataModel.saveUserAndImages(result, VideoPaths.getFileDir());
				presenter.view.showUser(result);
			}else{
				presenter.view.showToast(result.getError_reason());
			}

		}
		// Called whether or not the result passed the checks, ending the loading state.
		presenter.view.requestDataFinish();
	}
}
