/*
 * Finishes an avatar upload. On success it copies the returned avatar URL onto the logged-in user,
 * saves that user with its images under the app file directory and calls the view's saveProfile;
 * otherwise it shows the server's reason.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;
import com.garrato.callback.ProfileView;

class AvatarUploadCallback extends ResultCallback<UserP> {
	

	private final ProfileView view;
	final UserPresenter presenter;

	AvatarUploadCallback(UserPresenter presenter, ProfileView view) {
		this.presenter = presenter;
		this.view = view;
	}
	@Override
	public void onResult(UserP result) {
		if (presenter.checkCallbackData(result, true)) {
			if (result.getError() == result.ErrorNone) {
				UserP currentUser = presenter.dataModel.getLoginUser();
				currentUser.setAvatar_url(result.getAvatar_url());
				//更新用户头像
				presenter.dataModel.saveUserAndImages(currentUser, VideoPaths.getFileDir());
				view.saveProfile();//通知界面刷新头像
			}else{
				view.showToast(result.getError_reason());
			}
		} 
		// Runs for every reply, including ones rejected by checkCallbackData.
		presenter.view.requestDataFinish();
	}
}
