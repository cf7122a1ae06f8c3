/*
 * Click listener that closes the video capture screen by finishing its activity.
 */
package com.garrato.activity;

import android.view.View;

class VideoCaptureCloseListener implements View.OnClickListener {
    final VideoCaptureActivity activity;

    VideoCaptureCloseListener(VideoCaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
