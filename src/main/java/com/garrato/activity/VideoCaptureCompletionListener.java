/*
 * Starts the capture preview video again each time playback completes, so the preview loops until
 * something else stops it.
 */
package com.garrato.activity;

import android.media.MediaPlayer;

class VideoCaptureCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoCaptureActivity activity;

    VideoCaptureCompletionListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.videoView.start();
    }
}
