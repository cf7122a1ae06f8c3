/*
 * Handles a page of the user's own videos for UserHomePresenter. It stores a successful page,
 * reports server errors, and treats a null video list as a failed request.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.MineListP;

class MineVideoListCallback extends ResultCallback<MineListP> {
    final UserHomePresenter presenter;

    MineVideoListCallback(UserHomePresenter userHomePresenter) {
        this.presenter = userHomePresenter;
    }

    @Override
    public void onResult(MineListP mineListP) {
        if (presenter.checkCallbackData(mineListP, true)){
            // A null video list ends the request and then shows either a failure with an empty
            // reason, when the network is up, or the no-network prompt.
            if (mineListP.getVideos() != null) {
                if (mineListP.getError() == MineListP.ErrorNone) {
                    // Storing the page lets isMineLastPage and getMineTotalEntries read the latest
                    // paging fields, and the next loadMineList sends this object back.
                    presenter.mineList = mineListP;
                    presenter.view.showMineList(presenter.mineList);
                    presenter.view.requestDataFinish();
                } else {
                    presenter.view.requestDataFail(mineListP
                            .getError_reason());
                    presenter.view.requestDataFinish();
                }
            } else {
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
