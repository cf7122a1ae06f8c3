/*
 * Sends the local video to editing only when its metadata is usable: duration, width and height
 * must all be positive, or a toast says the video cannot be edited. On success, playback pauses
 * before goTo opens PreviewActivity with videoInfo.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class LocalPlayClickListener implements View.OnClickListener {
    final LocalPlayActivity activity;

    LocalPlayClickListener(final LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(final View view) {
        if (this.activity.videoInfo.duration > 0L && this.activity.videoInfo.width > 0 && this.activity.videoInfo.height > 0) {
            this.activity.videoView.pause();
            // flagged is cleared before videoInfo is handed to PreviewActivity.
            this.activity.videoInfo.flagged = false;
            this.activity.goTo(PreviewActivity.class, this.activity.videoInfo);
        } else {
            this.activity.showToast(R.string.local_play_this_video_cannot_be_edited);
        }
    }
}
