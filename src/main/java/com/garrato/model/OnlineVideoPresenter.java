/*
 * Pages through nearby videos for a NearbyVideosView. When AppContext holds coordinates,
 * loadFirstPage clears the list and requests with no cursor; otherwise it asks for a location
 * update, and LocationCallback makes the request afterwards. loadNextPage sends the last reply
 * again, and OnlineVideoCallback appends each page.
 */
package com.garrato.model;

import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.request.VideoService;
import com.app.model.AppContext;
import com.app.model.protocol.ListP;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.garrato.callback.NearbyVideosView;

import java.util.ArrayList;
import java.util.List;

public class OnlineVideoPresenter extends Presenter {
	NearbyVideosView view;
	ListP listResponse;// 初次访问是空
	List<VideoB> videos;
	VideoService videoModel;

	public OnlineVideoPresenter(NearbyVideosView view) {
		this.view = view;
		videos = new ArrayList<VideoB>();
		videoModel = VideoService.getInstance();
	}

	@Override
	public ViewCallback getIView() {
		return view;
	}

	/**
	 * 检查是否已经更新经纬度地址
	 * 
	 * @return
	 */
	private boolean hasLocation() {
		String longitude = AppContext.getInstance().longitude;
		String latitude = AppContext.getInstance().latitude;
		// Empty or missing coordinates count as no location, and so does the pair marked as the
		// default below.
		if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude))
			return false;
		// 4.9E-324是默认经纬度
		if (longitude.equals("4.9E-324") && latitude.equals("4.9E-324")) {
			return false;
		}
		return true;
	}

	public void loadFirstPage() {
		videos.clear();
		// 更新经纬度，获取信息
		if (hasLocation()) {
			videoModel.getLocationList(null, listCallback);
		} else {
			ApiFactory.getBaseView().updateLocation(
					new LocationCallback(this));
		}
	}

	public void loadNextPage() {
		// Nothing is sent before the first reply or after the last page.
		if (listResponse != null && !listResponse.isLastPaged()) {
			videoModel.getLocationList(listResponse, listCallback);
		}
	}

	ResultCallback<ListP> listCallback = new OnlineVideoCallback(this);

	public List<VideoB> getVideos() {
		return videos;
	}

	public VideoB getVideo(int index) {
		// Returns null on an empty list; other bad indexes throw.
		return (videos.size() > 0) ? videos.get(index) : null;
	}

	public void playVideo(VideoB video) {
		view.showVideo(video);
	}

}
