package com.garrato.callback;

import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Shows a video and sets its collected and followed flags.
 */
public interface VideoCollectView extends ViewCallback {
    void showVideo(VideoB video);
    void setCollectState(boolean collected, boolean followed);
}
