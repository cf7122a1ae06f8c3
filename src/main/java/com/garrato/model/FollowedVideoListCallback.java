/*
 * Handles one page of followed videos. It calls requestDataFinish first, then on success keeps the
 * reply as the paging cursor, appends its videos and reports both emptiness and whether this was
 * the last page.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.ListP;

class FollowedVideoListCallback extends ResultCallback<ListP> {
	final FollowedVideoListPresenter presenter;

	FollowedVideoListCallback(FollowedVideoListPresenter presenter) {
		this.presenter = presenter;
	}
	@Override
	public void onResult(ListP result) {
		presenter.view.requestDataFinish();
		if (presenter.checkCallbackData(result, true)) {
			if (result.getError() == result.ErrorNone) {
				presenter.listResponse = result;
				if (presenter.listResponse.getVideos()!=null) {
					presenter.videos.addAll(presenter.listResponse.getVideos());
				}

				presenter.view.onVideosLoaded(presenter.videos.isEmpty(),presenter.listResponse.isLastPaged());
			} else {
				presenter.view.showToast(result.getError_reason());
			}
		}

	}
}
