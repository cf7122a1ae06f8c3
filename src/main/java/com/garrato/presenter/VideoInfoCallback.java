/*
 * Routes a video detail response: success binds the video to the view, error code -400 shows the
 * missing-video state, and any other error shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoB;

class VideoInfoCallback extends ResultCallback<VideoB> {
    final PlayPresenter presenter;

    VideoInfoCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(VideoB result) {
        if (presenter.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                presenter.view.bindVideo(result);
            } else if (result.getError() == -400) {
            	presenter.view.showVideoNotExists();
            } else {
                presenter.view.showToast(result.getError_reason());
            }
        }

    }

}
