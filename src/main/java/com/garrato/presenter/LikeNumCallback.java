/*
 * Handles a like request's result: a valid success passes the returned like count to the view's
 * onLikeSuccess, while an error shows the server's reason instead.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.VideoLikeNum;

class LikeNumCallback extends ResultCallback<VideoLikeNum> {
    final PlayPresenter presenter;

    LikeNumCallback(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onResult(VideoLikeNum likeNum) {
        if (presenter.checkCallbackData(likeNum, true)) {
            if (likeNum.getError() == likeNum.ErrorNone) {
                presenter.view.onLikeSuccess(likeNum.getLike_num());
            } else {
                presenter.view.showToast(likeNum.getError_reason());
            }
        }
    }
}
