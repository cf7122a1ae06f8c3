package com.garrato.callback;

import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Shows a video and sets its collected and followed flags.
 */
public interface VideoStateView extends ViewCallback {
    void showVideo(VideoB video);
    void setVideoState(boolean collected, boolean followed);
}
