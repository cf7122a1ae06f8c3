/*
 * Passes the output path from AudioClipTask's message (what 1) to the view's onAudioClipped and
 * drops null paths. It runs on the looper of the thread that built it, which is the presenter's
 * constructor thread.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

class AudioClipHandler extends Handler {
    final AudioClipPresenter presenter;
    AudioClipHandler(AudioClipPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            String path = (String) message.obj;
            if (path != null) {
                presenter.view.onAudioClipped(path);
            }
        }
    }
}
