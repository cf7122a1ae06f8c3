/*
 * Updates the time label from what-1 messages, whose arg1 is the playback position sent by
 * LocalPlayProgressRunnable. Each such message also reloads videoInfo.duration from the video view
 * and caches its formatted form, so the label reads position/duration. Messages with other what
 * values are ignored.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class LocalPlayHandler extends Handler {
    final LocalPlayActivity activity;

    LocalPlayHandler(final LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                this.activity.videoInfo.duration = this.activity.videoView.getDuration();
                this.activity.duration = this.activity.formatDuration(this.activity.videoInfo.duration);
                this.activity.fileTimeLabel.setText(new StringBuilder(String.valueOf(this.activity.formatDuration(message.arg1))).append("/").append(this.activity.duration).toString());
            }
            default: {
            }
        }
    }
}
