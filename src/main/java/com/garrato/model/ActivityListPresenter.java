/*
 * Drives a pull-to-refresh, page-by-page activity list. loadFirstPage clears the shared event list
 * and requests with no cursor, loadNextPage passes the last reply back as the cursor, and
 * ActivityListCallback appends each page. The caller-supplied Handler gets an empty message 300 ms
 * after each reply, and also when paging stops at the last page.
 */
package com.garrato.model;

import android.os.Handler;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.protocol.ActivityListP;
import com.app.ui.ViewCallback;
import com.garrato.callback.LoadingView;
import com.garrato.kaka.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页，适用于带下拉刷新，上拉分页的界面
 */
public class ActivityListPresenter extends Presenter {
	LoadingView view;
	/**
	 * Holds the last reply, which loadNextPage uses as the cursor. It starts as an empty
	 * ActivityListP and is null after resetData, which stops paging until loadFirstPage runs.
	 */
	ActivityListP activityList;
	List<ActivityListP.Event> events;
	private UserApi dataModel;
	
	Handler handler;
	public ActivityListPresenter(LoadingView view, Handler handler) {
		this.view = view;
		activityList = new ActivityListP();
		events = new ArrayList<ActivityListP.Event>();
		if (dataModel == null) {
			dataModel = ApiFactory.getUserApi();
		}
		this.handler = handler;
	}
	public void loadFirstPage() {
		events.clear();
		dataModel.loadActivities(null, listCallback);
	}
	public void loadNextPage() {
		if(activityList!=null){
			// When the current page equals the total page, no request goes out; only the toast and
			// the delayed empty message follow.
			if (activityList.getCurrent_page() == activityList.getTotal_page()) {
				view.showToast(R.string.last_page);
				scheduleEmptyMessage();
				return;
			}
			dataModel.loadActivities(activityList, listCallback);
		}
		
	}
	@Override
	public ViewCallback getIView() {
		return view;
	}

	private ResultCallback<ActivityListP> listCallback = new ActivityListCallback(this);
 
	public List<ActivityListP.Event> getEvents() {
		return events;
	}
	public ActivityListP.Event getEvent(int index) {
		return (events.size() > 0) ? events.get(index) : null;
	}
	final void scheduleEmptyMessage() {
		handler.postDelayed(new EmptyMessageRunnable(
				this), 300L);
	}
	public boolean isCurrentUser(long userId) {
		return userId == dataModel.getLoginUser().getId();
	}
 

	/**
	 * 清空数据时调用
	 */
	public void resetData() {
		events.clear();
		activityList = null;
		view.showActivities(events.isEmpty());

	}
}
