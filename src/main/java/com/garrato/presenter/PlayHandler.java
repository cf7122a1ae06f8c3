package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

/**
 * Its codes 1 and 2 must stay equal to the constants in PlayPresenter.
 */
class PlayHandler extends Handler {

    private static final int UPDATE_PROGRESS_IMMEDIATELY = 1;
    private static final int UPDATE_PROGRESS = 2;
    final PlayPresenter presenter;

    PlayHandler(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_PROGRESS:
                presenter.view.hideCoverImage();
                break;
            case UPDATE_PROGRESS_IMMEDIATELY:
                presenter.view.showCoverImage();
                break;
        }
    }
}
