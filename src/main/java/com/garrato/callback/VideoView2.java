package com.garrato.callback;

import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * View contract that shows one VideoB and can refresh it.
 */
public interface VideoView2 extends ViewCallback {
    void showVideo(VideoB video);
    void refreshVideo();
}
