/*
 * OnlineVideoPresenter uses this callback when no location is stored; once the location update
 * reports back, it requests the first nearby-video page.
 */
package com.garrato.model;

import com.app.api.ResultCallback;

class LocationCallback extends ResultCallback<String[]> {
	final OnlineVideoPresenter presenter;

	LocationCallback(OnlineVideoPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(String[] result) {
		presenter.videoModel.getLocationList(null, presenter.listCallback);
	}
}
