/*
 * Keeps capture preview playback inside the chosen clip range and refreshes the current/total time
 * label, driven by message 1 from VideoCaptureProgressTask.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 控制画面
 *
 */
class VideoCaptureProgressHandler extends Handler {
    final VideoCaptureActivity activity;

    VideoCaptureProgressHandler(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int position = activity.videoView.getCurrentPosition();
                // Playing past the end (checked only when clipEndMs is above 0) or before the
                // start jumps back to clipStartMs; with start 2000 and end 5000, position 5250
                // seeks to 2000.
                if (position > activity.clipEndMs && activity.clipEndMs > 0) {
                    activity.videoView.seekTo(activity.clipStartMs);
                } else if (position < activity.clipStartMs) {
                    activity.videoView.seekTo(activity.clipStartMs);
                }
                // The position is read again after any seek, so the label shows where playback now
                // is.
                activity.progressText.setText(activity.formatTime(
                        activity.videoView.getCurrentPosition()) + "/"
                        + activity.durationText);
                break;
        }
        super.handleMessage(msg);
    }
}
