/*
 * Runs the camera countdown on its own thread. It first plays the sound at index countdownSeconds,
 * then each second sends message 10 with the next image id in arg1 and plays the sound for that
 * step, down to index 0. While paused is true the loop waits between steps, and a set
 * activity.destroyed ends it early after clearing the flag. After the last step it sends message
 * 2, then message 4 444 ms later, and releases the player 500 ms after that.
 */
package com.garrato.activity;

import android.media.MediaPlayer;

class MusicCountdownThread extends Thread {
    final CameraActivity activity;
    public volatile boolean paused;

    MusicCountdownThread(final CameraActivity cameraActivity) {
        super();
        this.paused = false;
        this.activity = cameraActivity;
    }

    public void run() {
        // With countdownSeconds 3, sound 3 plays first, then images and sounds 2, 1 and 0 follow a
        // second apart, so countdownSoundIds needs 4 entries and countdownImageIds 3.
        activity.mediaPlayer = MediaPlayer.create(activity, activity.countdownSoundIds[activity.countdownSeconds]);
        activity.mediaPlayer.start();
        for (int i = activity.countdownSeconds - 1; i >= 0; --i) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex5) {
                ex5.printStackTrace();
            }
            activity.handler.obtainMessage(10, activity.countdownImageIds[i], 0).sendToTarget();
            activity.mediaPlayer.release();
            activity.mediaPlayer = MediaPlayer.create(activity, activity.countdownSoundIds[i]);
            while (this.paused) {
                try {
                    Thread.sleep(444L);
                } catch (InterruptedException ex6) {
                    ex6.printStackTrace();
                }
            }
            if (activity.destroyed) {
                activity.destroyed = false;
                return;
            }
            activity.mediaPlayer.start();
        }
        activity.handler.sendEmptyMessage(2);
        try {
            Thread.sleep(444L);
        } catch (InterruptedException ex3) {
            ex3.printStackTrace();
        }
        activity.handler.sendEmptyMessage(4);
        try {
            Thread.sleep(500L);
        } catch (InterruptedException ex4) {
            ex4.printStackTrace();
        }
        activity.mediaPlayer.release();
    }
}
