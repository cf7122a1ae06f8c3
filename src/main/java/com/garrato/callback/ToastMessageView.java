package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Music selection: receives the path of the clipped audio.
 */
public interface ToastMessageView extends ViewCallback {
    void onAudioClipped(String path);
}
