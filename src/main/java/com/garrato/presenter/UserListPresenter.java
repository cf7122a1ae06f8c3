/*
 * Loads a user's following list page by page into one shared users list, and sends follow and
 * unfollow requests for its rows. userList holds the last reply, and its page fields decide
 * whether loadMoreUsers sends another request. The same UserListCallback is reused for every page.
 * Each finished load and each skipped load sends message 0 to the supplied handler.
 */
package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;
import com.app.ui.ViewCallback;
import com.garrato.callback.FollowListView;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends Presenter{
	
	FollowListView view;
	private Handler handler;
	private UserApi dataManager;
	ResultCallback<UserListP> callback = new UserListCallback(this);
	List<UserB> users;
	UserListP userList;
	
	/**
	 * Leaves view, users, userList, handler and dataManager null, so every other method needs the
	 * two-argument constructor.
	 */
	public UserListPresenter(){}

	public UserListPresenter(FollowListView view, Handler handler) {
		this.view = view;
		userList = new UserListP();
		users = new ArrayList<UserB>();
		if (dataManager == null) {
			dataManager = ApiFactory.getUserApi();
		}
		this.handler = handler;
	}
	
	@Override
	public ViewCallback getIView() {
		return view;
	}
	
	public List<UserB> getUsers(){
		return users;
	}
	
	public void loadUsers(long userId){
		users.clear();
		// With the stored users cleared, loadMoreUsers stops early until this load's reply
		// arrives.
		userList.setUsers(null);
		userList.setUser_id(userId);
		dataManager.loadFollowing(userList, callback);
	}
	
	public void loadMoreUsers(long userId){
		if(userList.getUsers() == null || userList.getUsers() == null){
			notifyEmpty();
			return;
		}
		
		// Example: with current_page 3 and total_page 3 the last-page toast is shown. Otherwise
		// the stored reply, holding the page fields returned by the server, is passed back to
		// loadFollowing.
		if (userList.getCurrent_page() == userList.getTotal_page()) {
			view.showToast(R.string.last_page);
			notifyEmpty();
		} else {
			userList.setUser_id(userId);
			dataManager.loadFollowing(userList, callback);
		}
	}
	
	public UserB getUser(int position){
		return (users.size() > 0 ? users.get(position) : null);
	}
	
	public void openUser(long userId){
		view.openUser(userId);
	}

	public void followUser(int position, String userId){
		dataManager.followUser(userId, new FollowCallback(this, position));
	}
	
	public void unfollowUser(int position, String userId){
		dataManager.unfollowUser(userId, new UnfollowCallback(this, position));
	}

	public boolean isCurrentUser(long userId){
		return userId == dataManager.getLoginUser().getId();
	}
	
	public long getCurrentUserId(){
		return dataManager.getLoginUser().getId();
	}
	
	final void notifyEmpty(){
		handler.sendEmptyMessage(0);
	}
	
}
