package com.garrato.callback;

import com.app.model.video.ActivityExtras;
import com.app.ui.ViewCallback;

/**
 * Preview screen. showRecordProgress takes the record bar's progress and the time shown beside it.
 */
public interface PreviewView extends ViewCallback {
    void hideLoading();
    void showRecordProgress(int progress, float time);
    void showLoading();
    void openPublish(ActivityExtras extras);
    void setProgressDialogVisible(boolean visible);
}
