package com.garrato.callback;

import com.app.api.BaseView;
import com.app.model.protocol.UpdateP;
import com.app.ui.ViewCallback;

/**
 * Settings screen: logout, cache clearing and the update check. showUpdateDialog takes the
 * BaseView to show on.
 */
public interface SettingView extends ViewCallback {
    void onLoggedOut();
    void showUpdateDialog(BaseView activity, UpdateP updateP);
    void onCacheCleared(boolean cleared);
    void onUpdateCheckStarted();
}
