/*
 * Runnable that loops without end, sending message 1 to the activity's progress handler every 250
 * ms, but only while the preview video is playing.
 */
package com.garrato.activity;

import android.os.Message;

class VideoCaptureProgressTask implements Runnable {
    final VideoCaptureActivity activity;

    VideoCaptureProgressTask(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 每250毫秒在播放时通知刷新进度
        while (true) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            if (activity.videoView.isPlaying()) {
                Message msg = activity.progressHandler.obtainMessage();
                msg.what = 1;
                activity.progressHandler.sendMessage(msg);
            }
        }
    }
}
