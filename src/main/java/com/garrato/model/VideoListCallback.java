/*
 * Appends each successful page of recommended videos to the presenter's list and keeps the page as
 * the cursor for the next load. The loading state ends before the reply is checked; errors show
 * the server's reason.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.ListP;

class VideoListCallback extends ResultCallback<ListP> {
    final VideoListPresenter owner;

    VideoListCallback(VideoListPresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(ListP result) {
        owner.view.requestDataFinish();
        if (owner.checkCallbackData(result, true)) {
            if (result.getError() == result.ErrorNone) {
                owner.lastPage = result;
                // A page with a null video list still becomes the cursor.
                if (owner.lastPage.getVideos() != null) {
                    owner.videos.addAll(owner.lastPage.getVideos());
                }
                owner.view.onVideosLoaded(owner.videos.isEmpty(), owner.lastPage.isLastPaged());
            } else {
                owner.view.showToast(result.getError_reason());
            }
        }
    }
}
