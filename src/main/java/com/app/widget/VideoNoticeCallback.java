/*
 * Receives the video details fetched for a video push. On success it posts a notification that
 * carries the video in params. A broadcast push (user_id 0) gets status 450 and id 10450; a push
 * aimed at a user gets status 5 and id 10003. A -400 error shows a "video not found" toast, any
 * other error shows the server's reason, and a null result does nothing.
 */
package com.app.widget;

import android.util.Log;
import android.widget.Toast;

import com.app.api.ResultCallback;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.VideoB;
import com.app.model.video.VideoTask;
import com.app.util.LogUtil;

class VideoNoticeCallback extends ResultCallback<VideoB> {
    final PushHandler handler;

    VideoNoticeCallback(PushHandler handler, MsgP msg) {
        this.handler = handler;
        this.msg = msg;
    }

    private final MsgP msg;

    @Override
    public void onResult(VideoB videoB) {
        if (videoB != null) {
            if (videoB.getError() == videoB.ErrorNone) {
                videoB.setGetVideo(false);
                String body = msg.body;
                VideoTask params = new VideoTask();
                // The choice of status decides which of the two video notifications is replaced
                // and which one cancelNotifications keeps.
                if (msg.user_id == 0) {
                    params.setStatus(450);
                } else {
                    params.setStatus(5);
                }
                params.setVideo(videoB);
                boolean playSound = handler.owner.preferences.getBoolean(
                        "notifySound", true);
                if (LogUtil.enabled) {
                    Log.d("XX", "是否打开推送声音:" + playSound);
                }

                // Uses the push's own title and body; vibration follows the notifyVibrator
                // setting, which defaults to on.
                handler.owner.showNotification(msg.title, "", body, body, null, playSound,
                        handler.owner.preferences.getBoolean(
                                "notifyVibrator", true), true, params);
            } else if (videoB.getError() == -400) {
                Toast.makeText(handler.owner.context, "视频不存在", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(handler.owner.context, videoB.getError_reason(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
