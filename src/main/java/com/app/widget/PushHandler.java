/*
 * Runs on the looper it is given (PushNotifier passes the main looper) and turns PushNotifier's
 * queued work into notifications. Message 450 carries a video push: its details are fetched, and
 * VideoNoticeCallback shows the result. Message 1 carries a chat and its sender from
 * ChatUserLookupTask. It bumps the notifier's unreadCount, so the first chat shows the sender and
 * text while later ones collapse into a count.
 */
package com.app.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.MChatB;
import com.app.model.video.VideoTask;
import com.app.res.StringRes;
import com.app.util.LogUtil;

class PushHandler extends Handler {
    final PushNotifier owner;

    PushHandler(PushNotifier pushNotifier, Looper looper) {
        super(looper);
        this.owner = pushNotifier;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 450:
                final MsgP msgP = (MsgP) msg.obj;
                // Relies on pushVideo having set owner.videoService before it sent message 450.
                owner.videoService.getVideoDetail(String.valueOf(msgP.video.id),
                        new VideoNoticeCallback(this, msgP));
                break;
            case 1:
                ChatNotifyData data = (ChatNotifyData) msg.obj;
                MChatB chat = data.chat;
                ChatUserB user = data.chatUser;
                VideoTask params = new VideoTask();
                // Incremented before the check, so the first chat since the last
                // cancelNotifications sees a count of 1.
                owner.unreadCount++;
                String body = null;
                if (owner.unreadCount <= 1) {
                    // For a single chat, params carry the sender id, avatar URL and nickname, with
                    // status 1.
                    params.setTaskId(chat.user_id);
                    // 标题
                    if (user != null) {
                        params.setThumbPath(user.avatar_url);
                        params.setFilePath(user.nick_name);
                        body = user.nick_name + ":" + chat.content;
                    } else {
                        body = chat.content;
                    }
                    params.setStatus(1);
                } else {
                    // From the second chat on, the body becomes the notify_new_messages text with
                    // the count (for example 3), with status 2. Both statuses map to id 10000, so
                    // this summary replaces the single-message notification.
                    body = owner.resources.getString(StringRes.notify_new_messages,
                            owner.unreadCount);
                    params.setStatus(2);
                }
                // No big title and an empty title line; sound and vibration follow the stored
                // settings, both defaulting to on.
                owner.showNotification(null, "", body, body, null,
                        owner.preferences.getBoolean("notifySound", true),
                        owner.preferences.getBoolean("notifyVibrator",
                                true), true, params);
                if (LogUtil.enabled) {
                    Log.d("XX", "显示聊天消息:" + chat.content);
                }

                break;
            default:
                break;
        }
    }
}
