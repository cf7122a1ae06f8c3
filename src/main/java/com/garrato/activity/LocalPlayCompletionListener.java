/*
 * Restarts the video view each time playback completes, so the local video loops.
 */
package com.garrato.activity;

import android.media.MediaPlayer;

class LocalPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final LocalPlayActivity activity;

    LocalPlayCompletionListener(final LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCompletion(final MediaPlayer mediaPlayer) {
        this.activity.videoView.start();
    }
}
