package com.garrato.callback;

import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Shows a video and sets its liked and disliked flags.
 */
public interface VideoLikeView extends ViewCallback {
    void showVideo(VideoB video);
    void setLikeState(boolean liked, boolean disliked);
}
