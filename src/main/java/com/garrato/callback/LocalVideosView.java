package com.garrato.callback;

import com.app.ui.ViewCallback;
import com.garrato.beans.UploadBean;

import java.util.List;

/**
 * Receives the local videos as a List of UploadBean.
 */
public interface LocalVideosView extends ViewCallback {
    void showVideos(List<UploadBean> videos);
}
