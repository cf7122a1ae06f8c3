/*
 * Pages through the users who liked a video and follows or unfollows them by list position.
 * loadFirstPage resets the accumulated users and requests page one; UserListPageCallback appends
 * each page and replaces listData, and loadNextPage reuses that listData to request the next page.
 * Every page result and the last-page case send message 0 to the supplied handler.
 */
package com.garrato.presenter;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.UserB;
import com.app.ui.ViewCallback;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

public class VideoLikeUsersPresenter extends Presenter {
	com.garrato.callback.VideoLikeUsersView view;

	private VideoApi listModel;
	private UserApi  userModel;
	private Handler  handler;

	List<UserB> users;
	UserListP listData;
	ResultCallback<UserListP> listCallback = new UserListPageCallback(this);

	/**
	 * This constructor leaves the view, lists, APIs and handler null, so the load and follow
	 * methods need the two-argument constructor.
	 */
	public VideoLikeUsersPresenter() {
	}

	public VideoLikeUsersPresenter(com.garrato.callback.VideoLikeUsersView videoListView, Handler handler) {
		this.view = videoListView;
		listData = new UserListP();
		users = new ArrayList<UserB>();

		if (listModel == null) {
			listModel = ApiFactory.getVideoApi();
		}

		if (userModel == null){
			userModel = ApiFactory.getUserApi();
		}

		this.handler = handler;
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}
	
	public void loadFirstPage(long id){
		// Clearing users and listData's user list also makes loadNextPage a no-op until the first
		// page arrives.
		users.clear();
		listData.setUsers(null);
		listData.setUser_id(id);
		listModel.loadVideoUsers(listData, listCallback);
	}
	
	
	public void loadNextPage(long id){
		// A null user list means no page has arrived yet, so nothing is requested.
		if (listData == null || listData.getUsers() == null)
			return;
		
		// On the last page, the toast is shown and the handler message still goes out, so the view
		// can stop its loading state.
		if (listData.getCurrent_page() == listData.getTotal_page()){
			view.showToast(R.string.last_page);
			notifyDataChanged();
		}
		else{
			listData.setUser_id(id);
			listModel.loadVideoUsers(listData, listCallback);
		}
	}


	public List<UserB> getUsers() {
		return users;
	}

	public UserB getUser(int index) {
		// Unlike the recommended list, the index is not clamped here, so an out-of-range index
		// throws.
		return users.size() > 0 ? users.get(index) : null;
	}

	public void openUser(long id) {
		view.openUser(id);
	}

	public void followAt(int index, String uid) {
		// The callback captures the user at this index when it is constructed, before the request
		// is sent.
		userModel.followUser(uid, new FollowAtPositionCallback(this, index));
	}

	public void unfollowAt(int index, String uid) {
		userModel.unfollowUser(uid, new UnfollowAtPositionCallback(this, index));
	}

	public boolean isSelf(long uid) {
		return uid == userModel.getLoginUser().getId();
	}

	final void notifyDataChanged(){
		// Message 0 is the only code this class sends; its meaning is up to the handler's owner.
		this.handler.sendEmptyMessage(0);
	}
}
