package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

class UnfollowCallback extends ResultCallback<FollowP>{
	final UserListPresenter presenter;
	private final int position;
	
	UnfollowCallback(UserListPresenter unfollowUserCallback, int position) {
		presenter = unfollowUserCallback;
		this.position = position;
	}
	
	@Override
	public void onResult(FollowP followP) {
		if (!presenter.checkCallbackData(followP, true)) {
			return;
		}

		if (followP.getError() == followP.ErrorNone) {
			presenter.view.showToast(R.string.unFollow_success);
			// The row at position must still be in the list, because getUser returns null once the
			// list is empty. The row is flagged locally, not reloaded.
			presenter.getUser(position).setFollowed(false);
			presenter.view.refreshFavorites();
		} else {
			presenter.view.showToast(followP.getError_reason());
		}
	}

}
