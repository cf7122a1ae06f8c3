/*
 * Redraws the video list when any message arrives, whatever its what or payload. It calls
 * notifyDataSetChanged on the activity's adapter on the thread of the Looper this handler is bound
 * to.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 视频列表handler
 *
 */
class RefreshHandler extends Handler {
    final SelectVideoActivity activity;

    RefreshHandler(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.adapter.notifyDataSetChanged();
    }
}
