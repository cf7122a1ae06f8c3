/*
 * Handles a page of the liked-videos list for UserHomePresenter in the same way as the own-videos
 * callback: it stores a successful page, reports server errors, and treats a null video list as a
 * failed request.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.ListP;

class VideoListCallback extends ResultCallback<ListP> {
    final UserHomePresenter presenter;

    VideoListCallback(UserHomePresenter userHomePresenter) {
        this.presenter = userHomePresenter;
    }

    @Override
    public void onResult(ListP listP) {
        if (presenter.checkCallbackData(listP, true)){
            if (listP.getVideos() != null) {
                if (listP.getError() == ListP.ErrorNone) {
                    // Storing the page lets isVideoListLastPage and getVideoListTotalEntries read
                    // its paging fields, and the next loadVideoList sends it back.
                    presenter.videoList = listP;
                    presenter.view.showList(listP);
                    presenter.view.requestDataFinish();
                } else {
                    presenter.view.requestDataFail(listP
                            .getError_reason());
                    presenter.view.requestDataFinish();
                }
            } else {
                // A null video list ends the request and then shows either a failure with an empty
                // reason, when the network is up, or the no-network prompt.
                presenter.view.requestDataFinish();
                if (presenter.isNetAvailable()) {
                    presenter.view.requestDataFail("");
                } else {
                    presenter.view.netUnablePrompt();
                }
            }
        }
    }
}
