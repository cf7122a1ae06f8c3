package com.garrato.callback;

import com.app.model.video.ActivityExtras;
import com.app.ui.ViewCallback;

/**
 * Recharge record view with showEmpty and hideLoading callbacks.
 */
public interface RechargeView extends ViewCallback {
    void showRecord(ActivityExtras record);
    void showEmpty();
    void hideLoading();
}
