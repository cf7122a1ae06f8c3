/*
 * Receives one page of the user's own videos. A page with videos and no error becomes the
 * presenter's cursor and is shown; a missing video list is reported as a generic failure when the
 * network is up, or else as the offline prompt.
 */
package com.garrato.model;

import com.app.api.ResultCallback;
import com.app.model.protocol.MineListP;

class MineVideosCallback extends ResultCallback<MineListP> {
    final MinePresenter owner;

    MineVideosCallback(MinePresenter presenter) {
        owner = presenter;
    }

    @Override
    public void onResult(MineListP result) {
        if (owner.checkCallbackData(result, true)) {
            if (result.getVideos() != null) {
                if (result.getError() == MineListP.ErrorNone) {
                	owner.mineList = result;
                	owner.view.showMineList(owner.mineList);
                } else {
                    owner.view.requestDataFail(result.getError_reason());
                }
            } else {
                if (owner.isNetAvailable()) {
                    owner.view.requestDataFail("");
                } else {
                    owner.view.netUnablePrompt();
                }
            }
        }

        // Runs for every reply, ending the loading state.
        owner.view.requestDataFinish();
    }
}
