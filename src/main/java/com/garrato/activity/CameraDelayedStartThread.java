/*
 * Waits 500 ms on its own thread, then sends an empty message with what 0 to the camera activity's
 * handler; an interrupt during the sleep means no message is sent.
 */
package com.garrato.activity;

class CameraDelayedStartThread extends Thread {
    final CameraActivity activity;

    CameraDelayedStartThread(final CameraActivity cameraActivity) {
        super();
        this.activity = cameraActivity;
    }

    public void run() {
        super.run();
        try {
            Thread.sleep(500L);
            this.activity.handler.sendEmptyMessage(0);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
