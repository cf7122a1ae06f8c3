/*
 * After a successful authentication, tells LoginActivity's login presenter to load the friend
 * list.
 */
package com.garrato.activity;

import com.garrato.presenter.AuthSuccessCallback;

class LoginPresenterCallback implements AuthSuccessCallback {
	final LoginActivity activity;
	
	LoginPresenterCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess() {
		activity.loginPresenter.loadFriends();
	}
}
