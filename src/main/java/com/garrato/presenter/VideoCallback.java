/*
 * Routes a video-detail reply to the VideoListView: the video on success, showVideoMissing for
 * error code -400, and the server's reason as a toast for any other error.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoB;

class VideoCallback extends ResultCallback<VideoB> {
    final RechargePresenter presenter;

    VideoCallback(RechargePresenter rechargePresenter) {
        this.presenter = rechargePresenter;
    }

    @Override
    public void onResult(VideoB video) {
        if (this.presenter.checkCallbackData(video, true)) {
            if (video.getError() == video.ErrorNone) {
                this.presenter.view.showVideo(video);
            } else if (video.getError() == -400) {
                this.presenter.view.showVideoMissing();
            } else {
                this.presenter.view.showToast(video.getError_reason());
            }
        }
    }
}
