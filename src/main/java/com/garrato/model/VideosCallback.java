/*
 * Receives one page of liked videos for the profile screen. A valid page replaces the presenter's
 * cursor and is shown, an error reply reports its reason, and a missing video list is reported as
 * a generic failure or, when offline, as the network prompt.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.ListP;

class VideosCallback extends ResultCallback<ListP> {
    final MinePresenter owner;

    VideosCallback(MinePresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(ListP result) {
        // A reply rejected here does not end the loading state.
        if (owner.checkCallbackData(result, true)) {
            if (result.getVideos() != null) {
                if (result.getError() == ListP.ErrorNone) {
                    owner.videoList = result;
                    owner.view.showList(result);
                    owner.view.requestDataFinish();
                } else {
                    owner.view.requestDataFail(result.getError_reason());
                    owner.view.requestDataFinish();
                }
            } else {
                owner.view.requestDataFinish();
                if (owner.isNetAvailable()) {
                    owner.view.requestDataFail("");
                } else {
                    owner.view.netUnablePrompt();
                }
            }
        }
    }
}
