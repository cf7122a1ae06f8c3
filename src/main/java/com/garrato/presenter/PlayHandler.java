/*
 * Runs cover image show and hide requests for PlayPresenter on the Looper of the thread that
 * created this handler.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

class PlayHandler extends Handler {

    /**
     * Codes 1 and 2 must match PlayPresenter's own constants, and any other code is ignored.
     */
    private static final int SHOW_COVER = 1;
    private static final int HIDE_COVER = 2;
    final PlayPresenter presenter;

    PlayHandler(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HIDE_COVER:
                presenter.view.hideCoverImage();
                break;
            case SHOW_COVER:
                presenter.view.showCoverImage();
                break;
        }
    }
}
