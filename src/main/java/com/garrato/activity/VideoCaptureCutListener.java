/*
 * Cut button handler: it shows a progress message, pauses the preview and asks the presenter to
 * clip the video between the chosen bounds.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class VideoCaptureCutListener implements View.OnClickListener {
    final VideoCaptureActivity activity;

    VideoCaptureCutListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showProgress(R.string.in_the_interception);
        activity.videoView.pause();
        // Bounds are kept in milliseconds and sent multiplied by 1000, so a 1500 ms start is
        // passed as 1500000.
        activity.presenter.processVideo(activity.param.title,
                activity.clipStartMs * 1000, activity.clipEndMs * 1000);
    }
}
