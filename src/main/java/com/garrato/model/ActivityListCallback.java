/*
 * Receives each activity page for ActivityListPresenter, keeps the reply as the paging state,
 * appends its events and tells the view whether the accumulated list is empty.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.ActivityListP;

class ActivityListCallback extends ResultCallback<ActivityListP> {
	final ActivityListPresenter presenter;

	ActivityListCallback(ActivityListPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onResult(ActivityListP result) {
		// This is queued before any check, so the presenter's handler gets its empty message even
		// when the reply is rejected.
		presenter.scheduleEmptyMessage();
		if (presenter.checkCallbackData(result, true)) {
			if(result.getEvents()==null){
				presenter.view.requestDataFail("");
				return;
			}
			if (result.getError() == result.ErrorNone) {
				presenter.activityList = result;
				if (result.getEvents()!=null) {
					presenter.events.addAll(result.getEvents());
				}

				presenter.view.showActivities(presenter.events.isEmpty());
			} 
		}
	}
}
