/*
 * Handles the reply to a follow request for one row of a user list. On success it shows a toast,
 * flags the row's user as followed and refreshes the list; otherwise it shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

class FollowCallback extends ResultCallback<FollowP>{

	final UserListPresenter presenter;
	private final UserB user;
	
	FollowCallback(UserListPresenter userListPresenter, int position) {
		presenter = userListPresenter;
		// getUser returns null when the list is empty, and onResult skips the flag in that case.
		this.user = userListPresenter.getUser(position);
	}
	
	@Override
	public void onResult(FollowP followP) {
		if (!presenter.checkCallbackData(followP, true)) {
			return;
		}

		if (followP.getError() == followP.ErrorNone) {
			presenter.view.showToast(R.string.follow_success);
			// The user captured when the request was sent is flagged locally, not reloaded.
			if (user != null) {
				user.setFollowed(true);
			}
			presenter.view.refreshUsers();
		} else {
			presenter.view.showToast(followP.getError_reason());
		}
	}

}
