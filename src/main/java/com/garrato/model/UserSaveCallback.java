/*
 * Handles a profile save. On success it stores the returned user with its images under the app
 * file directory and shows it; otherwise it shows the server's reason. Replies rejected by
 * checkCallbackData get no further action.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class UserSaveCallback extends ResultCallback<UserP> {
	final UserPresenter presenter;

	UserSaveCallback(UserPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onResult(UserP result) {
		if (presenter.checkCallbackData(result, true)) {
			if (result.getError() == result.ErrorNone) {
				//更新用户头像
				presenter.dataModel.saveUserAndImages(result, VideoPaths.getFileDir());
				presenter.view.showResult(result);
			}else{
				presenter.view.showToast(result.getError_reason());
			}

		}
	}
}
