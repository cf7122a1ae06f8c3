package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.bean.UserB;
import com.garrato.kaka.app.R;

/**
 * Unfollow result for a row of UserListPresenter's list, or for the author of the video on the
 * play screen (PlayPresenter).
 */
class UnfollowCallback extends ResultCallback<FollowP>{
	final UserListPresenter presenter;
	private final UserB user;
	/** Set instead of presenter when the play screen unfollows. */
	final PlayPresenter playPresenter;
	
	UnfollowCallback(UserListPresenter unfollowUserCallback, int position) {
		presenter = unfollowUserCallback;
		this.user = unfollowUserCallback.getUser(position);
		this.playPresenter = null;
	}

	UnfollowCallback(PlayPresenter outer) {
		this.playPresenter = outer;
		this.presenter = null;
		this.user = null;
	}
	
	@Override
	public void onResult(FollowP followP) {
		if (playPresenter != null) {
			onPlayResult(followP);
			return;
		}
		if (!presenter.checkCallbackData(followP, true)) {
			return;
		}

		if (followP.getError() == followP.ErrorNone) {
			presenter.view.showToast(R.string.unFollow_success);
			// The user captured when the request was sent is flagged locally, not reloaded.
			if (user != null) {
				user.setFollowed(false);
			}
			presenter.view.refreshUsers();
		} else {
			presenter.view.showToast(followP.getError_reason());
		}
	}

	/**
	 * Shows a toast and notifies the view on success. Otherwise shows the server's error text, after
	 * the checkCallbackData gate.
	 */
	private void onPlayResult(FollowP result){
		if (playPresenter.checkCallbackData(result, true)) {
			if (result.getError() == result.ErrorNone) {
				playPresenter.view.showToast(R.string.unFollow_success);
				playPresenter.view.onUnfollowSuccess();
			} else {
				playPresenter.view.showToast(result.getError_reason());
			}
		}
	}

}
