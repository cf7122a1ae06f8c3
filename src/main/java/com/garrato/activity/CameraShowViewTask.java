/*
 * Swaps the camera panels back so countdownConfigLayout becomes invisible and configLayout
 * visible, undoing CameraHideViewTask; INVISIBLE keeps the hidden panel's space.
 */
package com.garrato.activity;

import android.view.View;

class CameraShowViewTask implements Runnable {
    final CameraActivity activity;

    CameraShowViewTask(final CameraActivity cameraActivity) {
        super();
        activity = cameraActivity;
    }

    public void run() {
        activity.countdownConfigLayout.setVisibility(View.INVISIBLE);
        activity.configLayout.setVisibility(View.VISIBLE);
    }
}
