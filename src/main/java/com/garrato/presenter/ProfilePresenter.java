package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.bean.RegisterB;
import com.app.ui.ViewCallback;
import com.garrato.callback.RegisterView;

public class ProfilePresenter extends Presenter {
	RegisterView view = null;
	UserApi api;

	public ProfilePresenter(RegisterView view) {
		this.view = view;
		if (api == null) {
			api = ApiFactory.getUserApi();
		}
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	public void register(RegisterB registerB) {
		// ProfileUpdateCallback ends loading and moves to the next page on success.
		api.register(registerB, new ProfileUpdateCallback(this));
	}

	public void uploadAvatar(String path) {
		// The avatar goes through uploadFile, with "avatar" and the file path as arguments
		// and null as the last argument.
		api.uploadFile("avatar", path, new AvatarUploadedCallback(this), null);
	}
}
