package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class FollowCallback extends ResultCallback<FollowP>{

	final UserListPresenter presenter;
	private final int position;
	
	FollowCallback(UserListPresenter userListPresenter, int position) {
		presenter = userListPresenter;
		this.position = position;
	}
	
	@Override
	public void onResult(FollowP followP) {
		if (!presenter.checkCallbackData(followP, true)) {
			return;
		}

		if (followP.getError() == followP.ErrorNone) {
			presenter.view.showToast(R.string.follow_success);
			// The row at position must still be in the list, because getUser returns null once the
			// list is empty. The row is flagged locally, not reloaded.
			presenter.getUser(position).setFollowed(true);
			presenter.view.refreshFavorites();
		} else {
			presenter.view.showToast(followP.getError_reason());
		}
	}

}
