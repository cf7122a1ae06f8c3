/*
 * Handles the video-detail reply that NoticePresenter.fetchNotice requests. Success clears the
 * get-video flag and shows the video, error -400 shows a toast and refreshes the notices, and any
 * other error shows its reason. requestDataFinish runs in every case.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.R;

class VideoDetailCallback extends ResultCallback<VideoB> {
	final NoticePresenter presenter;

	VideoDetailCallback(NoticePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onResult(VideoB video) {
		if (presenter.checkCallbackData(video, true)) {
			if (video.getError() == video.ErrorNone) {// 成功
				video.setGetVideo(false);
				presenter.view.showVideo(video);
			} else if (video.getError() == -400) {// 没有通知
				presenter.view.showToast(R.string.reward_video_does_not_exist);
				presenter.view.refreshNotices();
			} else {// 其他情况
				presenter.view.showToast(video.getError_reason());
			}
		}
		presenter.view.requestDataFinish();

	}
}
