package com.garrato.callback;

import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Shows a video, and redraws the list once videos are loaded (empty list, last page).
 */
public interface RecommendVideosView extends ViewCallback {
    void showVideo(VideoB video);
    void onVideosLoaded(boolean empty, boolean lastPage);
}
