/*
 * Handles an unlike request's result: a valid success passes the returned like count to the view's
 * onUnlikeSuccess, while an error shows the server's reason.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoLikeNum;

class LikeNumRefreshCallback extends ResultCallback<VideoLikeNum> {
    final PlayPresenter presenter;

    LikeNumRefreshCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(VideoLikeNum res) {
        if (presenter.checkCallbackData(res, true)) {
            if (res.getError() == res.ErrorNone) {
                presenter.view.onUnlikeSuccess(res.getLike_num());
            } else {
                presenter.view.showToast(res.getError_reason());
            }
        }
    }
}
