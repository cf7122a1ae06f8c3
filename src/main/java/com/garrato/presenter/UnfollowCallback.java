package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.garrato.kaka.app.R;

/**
 * Unfollow result for a row of UserListPresenter's list, or for the author of the video on the
 * play screen (PlayPresenter).
 */
class UnfollowCallback extends ResultCallback<FollowP>{
	final UserListPresenter presenter;
	private final int position;
	/** Set instead of presenter when the play screen unfollows. */
	final PlayPresenter playPresenter;
	
	UnfollowCallback(UserListPresenter unfollowUserCallback, int position) {
		presenter = unfollowUserCallback;
		this.position = position;
		this.playPresenter = null;
	}

	UnfollowCallback(PlayPresenter outer) {
		this.playPresenter = outer;
		this.presenter = null;
		this.position = -1;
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
			// The row at position must still be in the list, because getUser returns null once the
			// list is empty. The row is flagged locally, not reloaded.
			presenter.getUser(position).setFollowed(false);
			presenter.view.refreshFavorites();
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
