/*
 * Handles the user-detail reply for the invitation screen. After the shared check, a success saves
 * the user and its images under the file directory, then passes the user to the view. An error
 * shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserP;
import com.app.util.VideoPaths;

class InviteCallback extends ResultCallback<UserP>{
	final InvitationPresenter presenter;
	
	InviteCallback(InvitationPresenter invitationPresenter) {
		presenter = invitationPresenter;
	}
	
	@Override
	public void onResult(UserP userP) {
		if (!presenter.checkCallbackData(userP, true)) {
			return;
		}

		if (userP.getError() == userP.ErrorNone) {
			presenter.dataManager.saveUserAndImages(userP, VideoPaths.getFileDir());
			presenter.view.onUserSelected(userP);
		} else {
			presenter.view.showToast(userP.getError_reason());
		}
	}

}
