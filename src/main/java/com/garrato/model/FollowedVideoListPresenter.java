/*
 * Pages through followed videos for a FollowedVideosView. loadFirstPage clears the list and
 * requests with no cursor, loadNextPage reuses the last reply as the cursor, and
 * FollowedVideoListCallback appends each page to the shared videos list.
 */
package com.garrato.model;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.protocol.ListP;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.garrato.callback.FollowedVideosView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页，适用于带下拉刷新，上拉分页的界面
 */
public class FollowedVideoListPresenter extends Presenter {
	FollowedVideosView view;
	ListP listResponse;//初次访问是空
	List<VideoB> videos;
	private UserApi dataModel;
	private VideoApi videoModel;
	public FollowedVideoListPresenter(FollowedVideosView view) {
		this.view = view;
		videos = new ArrayList<VideoB>();
		videoModel = ApiFactory.getVideoApi();
		dataModel = ApiFactory.getUserApi();
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	public void loadFirstPage() {
		videos.clear();
		videoModel.loadVideoList(null, listCallback);
	}

	public void loadNextPage() {
		// No request is sent before the first page arrives, after resetData, or once the last
		// reply was the last page.
		if (listResponse != null && !listResponse.isLastPaged()) {
			videoModel.loadVideoList(listResponse, listCallback);
		}
	}

	ResultCallback<ListP> listCallback = new FollowedVideoListCallback(this);

	public List<VideoB> getVideos() {
		return videos;
	}

	public VideoB getVideo(int index) {
		// An empty list gives null; any other out-of-range index throws from List.get.
		return (videos.size() > 0) ? videos.get(index) : null;
	}

	public void playVideo(VideoB video) {
		view.showVideo(video);
	}

	public boolean isLoggedIn() {
		return dataModel.isSessionValid();
	}
	
	/**
	 * 清空数据时调用
	 */
	public void resetData() {
		videos.clear();
		listResponse = null;
		// Passes true in the slot where the callback passes listResponse.isLastPaged().
		view.onVideosLoaded(videos.isEmpty(), true);

	}


}
