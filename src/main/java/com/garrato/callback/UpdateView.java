package com.garrato.callback;

import com.app.api.BaseView;
import com.app.model.protocol.UpdateP;
import com.app.ui.ViewCallback;

/**
 * Update flow view. showUpdateDialog takes the BaseView to show on.
 */
public interface UpdateView extends ViewCallback {
    void checkUpdate();
    void showUpdateDialog(BaseView activity, UpdateP updateP);
    void setDownloading(boolean isDownloading);
    void onUpdateDone();
}
