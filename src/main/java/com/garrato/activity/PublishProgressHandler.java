/*
 * Moves the publish progress bar to arg1 for messages whose what is 444; other messages, or a null
 * bar, are ignored. It runs on the looper of the thread that constructed it.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class PublishProgressHandler extends Handler {
    final PublishActivity activity;

    PublishProgressHandler(final PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 444 && this.activity.progressBar != null) {
            this.activity.progressBar.setProgress(msg.arg1);
        }
    }
}
