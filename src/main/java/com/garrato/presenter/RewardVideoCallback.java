/*
 * Passes RewardPresenter's video lookup result to its view, choosing one of three outcomes by the
 * error code.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoB;

/**
 * Results that fail checkCallbackData are dropped without any view call.
 */
class RewardVideoCallback extends ResultCallback<VideoB> {
    final RewardPresenter presenter;
    RewardVideoCallback(RewardPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onResult(VideoB video) {
        if (presenter.checkCallbackData(video, true)) {
            if (video.getError() == video.ErrorNone) {
                presenter.view.showVideo(video);
            } else if (video.getError() == -400) {
                presenter.view.showVideoMissing();
            } else {
                presenter.view.showToast(video.getError_reason());
            }
        }
    }
}
