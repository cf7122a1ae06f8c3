package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.UserListP;

class FriendListCallback extends ResultCallback<UserListP> {
	final FriendListPresenter presenter;

	FriendListCallback(FriendListPresenter friendListPresenter) {
		this.presenter = friendListPresenter;
	}

	@Override
	public void onResult(UserListP userListP) {
		if (!presenter.checkCallbackData(userListP, true)) {
			return;
		}

		if (userListP.getError() == userListP.ErrorNone) {
			// True means no recommended users came back, whether null or empty; any non-empty
			// list clears it.
			if (userListP.getUsers() == null || userListP.getUsers().size() == 0) {
				presenter.view.onFriendsLoaded(true);
			}else{
				presenter.view.onFriendsLoaded(false);
			}

		} else {
			presenter.view.showToast(userListP.getError_reason());
		}
	}

}
