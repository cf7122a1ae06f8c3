/*
 * Loops forever, sleeping 250 ms per pass, so it must run off the UI thread. While the video is
 * playing, each pass sends a what-1 message with the current position in arg1 to the activity's
 * handler, which LocalPlayHandler turns into the time label.
 */
package com.garrato.activity;

import android.os.Message;

class LocalPlayProgressRunnable implements Runnable {
    final LocalPlayActivity activity;

    LocalPlayProgressRunnable(final LocalPlayActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // Reports the playback position every 250 ms; errors are logged and polling continues
        // until the thread is interrupted
        while (true) {
            try {
                while (true) {
                    Thread.sleep(250L);
                    if (this.activity.videoView.isPlaying()) {
                        final Message obtainMessage = this.activity.handler.obtainMessage();
                        obtainMessage.what = 1;
                        // VideoView reports the position in milliseconds; obtainMessage takes a
                        // Message from the handler's pool instead of allocating one.
                        obtainMessage.arg1 = this.activity.videoView.getCurrentPosition();
                        this.activity.handler.sendMessage(obtainMessage);
                    }
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                return;
            } catch (IllegalStateException ex2) {
                ex2.printStackTrace();
            }
        }
    }
}
