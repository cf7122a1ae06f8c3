/*
 * Loads and saves the logged-in user's profile and changes the avatar for a ProfileView. Each
 * request goes through UserApi with its own callback. avatarCallback is built once in the
 * constructor and reused for every upload, and the callbacks read dataModel and view directly.
 */
package com.garrato.model;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.protocol.UserP;
import com.app.ui.ViewCallback;
import com.garrato.callback.ProfileView;

public class UserPresenter extends Presenter {
	public UserPresenter(ProfileView view) {
		this.view = view;
		if(dataModel==null){
			dataModel=ApiFactory.getUserApi();
		}
		avatarCallback = new AvatarUploadCallback(this, view);
	}
	UserApi dataModel = null;

	ProfileView view;

	private ResultCallback<UserP> avatarCallback;
	
	@Override
	public ViewCallback getIView() {
		return view;
	}
 

	/**
	 * 登录用户
	 */

	public void loadUserInfo() {
		// Passes an empty id; UserPresenterInfoCallback handles the reply.
		dataModel.getUserDetail("", new UserPresenterInfoCallback(this));
	}
 
	public void saveUser(UserP user){
		dataModel.updateUserProfile(user,new UserSaveCallback(this));
	}
	
	
	/**
	 * 用户换头像
	 * @param fileUrl
	 */
	public void uploadAvatar(String fileUrl){
		dataModel.uploadFile("avatar", fileUrl, avatarCallback,null);//这里不传进度
	}

	public boolean isBankcardAuthed(){
		return dataModel.getLoginUser().isBankcard_authed();
	}
 
}
