package com.garrato.callback;

import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;

/**
 * Upload service: told when the video is uploaded, with the created VideoB, or when the upload
 * fails.
 */
public interface VideoUploadView extends ViewCallback {
    void onUploaded(VideoB video);
    void onUploadFailed();
}
