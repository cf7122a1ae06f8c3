/*
 * Requests the recommended-user list through the user API. FriendListCallback then tells the login
 * view whether that list came back empty, or shows the server's error.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.ui.ViewCallback;
import com.garrato.callback.LoginView;

public class FriendListPresenter extends Presenter {

	LoginView view;

	private UserApi dataManager;

	public FriendListPresenter(LoginView view) {
		// dataManager is always null at this point, so every instance takes its API from
		// ApiFactory.
		if (dataManager == null) {
			dataManager = ApiFactory.getUserApi();
		}
		this.view = view;
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	public void loadFriends() {
		dataManager.loadRecommendedUsers(new FriendListCallback(this));
	}
}
