package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Music selection: receives the path of the clipped audio.
 */
public interface AudioClipView extends ViewCallback {
    void onAudioClipped(String path);
}
