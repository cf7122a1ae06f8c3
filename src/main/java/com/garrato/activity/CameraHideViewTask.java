/*
 * Swaps the camera panels so configLayout becomes invisible and countdownConfigLayout visible, the
 * reverse of CameraShowViewTask.
 */
package com.garrato.activity;

import android.view.View;

class CameraHideViewTask implements Runnable {
    final CameraActivity activity;

    CameraHideViewTask(final CameraActivity obj) {
        super();
        activity = obj;
    }

    public void run() {
        activity.configLayout.setVisibility(View.INVISIBLE);
        activity.countdownConfigLayout.setVisibility(View.VISIBLE);
    }
}
