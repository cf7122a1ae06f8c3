package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Local player: onVideoSizeLoaded runs once the video's size has been read.
 */
public interface RefreshableView extends ViewCallback {
    void onVideoSizeLoaded();
}
