/*
 * Drives a user's home page. It loads profile details, that user's own videos and liked videos as
 * two paged lists, and handles follow, unfollow and block requests. setUserId must be called
 * before the load methods, since every request reads the stored userId. Paging state lives in
 * mineList and videoList; the list callbacks replace these objects with each response, and the
 * next load sends them back.
 */
package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;

public class UserHomePresenter extends Presenter {
	com.garrato.callback.UserInfoView view;

	private UserApi userModel = null;
	private VideoApi dataModel;
	private long userId;

	MineListP mineList;
	ListP       videoList;
	
	private ResultCallback<UserP> userInfoCallback;
	private ResultCallback<MineListP> mineListCallback;
	private ResultCallback<ListP> videoListCallback;
	private ResultCallback<GeneralResultP> blockUserCallback;


	public UserHomePresenter(com.garrato.callback.UserInfoView view) {
		this.view = view;

		// Both API fields are still null during construction, so they are always fetched here.
		if (userModel == null) {
			userModel = ApiFactory.getUserApi();
		}
		
		if (dataModel == null) {
			dataModel = ApiFactory.getVideoApi();
		}

		// Only the profile and list callbacks are built up front; the block callback is created on
		// first use in blockUser.
		initCallbacks();
	}

	public void setUserId(long userId){
		this.userId = userId;
	}

	public UserP getUser(){
		return userModel.getLoginUser();
	}
	
	public boolean isLoggedIn() {
		return userModel.isSessionValid();
	}

	public void blockUser(String userId){
		// The block callback is created on first use and then reused for every later block
		// request.
		if (blockUserCallback==null){
			blockUserCallback = new BlockUserCallback(this);
		}
		userModel.blockUser(userId, blockUserCallback);
	}

	/***The list need to be initialized before the fetchEntry of get total Entry call */
	private void initLists() {
		mineList = new MineListP();
		mineList.setUser_id(userId);
		
		videoList = new ListP();
		videoList.setUser_id(userId);
	}
	
	/**
	 * Get the count of Entry fetched from the server, the init exitEntry is 0. we
	 * need to fetchEntry the Entry at first from the server, then we have the count of those Entry. 
	 * */
	public int getMineTotalEntries(){
		// Returns 0 until a list object exists, and it also reflects whatever total the current
		// list object holds.
		return mineList != null ? mineList.getTotal_entries():0;
	}

	public int getVideoListTotalEntries(){
		return videoList!=null ? videoList.getTotal_entries(): 0;
	}

	
	public boolean isMineLastPage() {
		// No list yet counts as the last page, so callers do not page before a first load.
		// Otherwise the last page is reached when the current page equals the total page count.
		return mineList == null
				|| mineList.getTotal_page() == mineList.getCurrent_page();
	}

	public boolean isVideoListLastPage() {
		return videoList == null
				|| videoList.getTotal_page() == videoList.getCurrent_page();
	}
	public void loadAll() {
		// Resetting both lists first makes both requests start from the beginning.
		initLists();
		dataModel.loadMyVideos(mineList, mineListCallback);
		dataModel.loadLikedVideos(videoList, videoListCallback);
	}
	
	public void loadMineList() {
		// Creating the list here also replaces videoList, because initLists rebuilds both.
		if (mineList == null) {
			initLists();
		}
		// userId is set again because setUserId may have changed it after the list was created.
		mineList.setUser_id(userId);
		dataModel.loadMyVideos(mineList, mineListCallback);
	}

	public void loadVideoList() {
		if (videoList == null) {
			initLists();
		}
		videoList.setUser_id(userId);
		dataModel.loadLikedVideos(videoList, videoListCallback);
	}

	private void initCallbacks() {
		userInfoCallback = new UserHomeInfoCallback(this);
		mineListCallback = new MineVideoListCallback(this);
		videoListCallback = new VideoListCallback(this);
	}
	
	public void loadUserInfo(){
		// The long id is sent as its decimal string.
		userModel.getUserDetail(userId+"", userInfoCallback);
	}

	public void followUser(String userId) {
		userModel.followUser(userId, new UserHomeFollowCallback(this));
	}

	public void unfollowUser(String userId) {
		userModel.unfollowUser(userId, new UserHomeUnfollowCallback(this));
	}

	@Override
	public com.app.ui.ViewCallback getIView() {
		return view;
	}


	public void openChat(ChatUserB chatUserB) {
		// Stores the chat user in the app controller under the key "chatUserB"; opening the chat
		// screen is not done here.
		getAppController().put("chatUserB", chatUserB);
	}
}
