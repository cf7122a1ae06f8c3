/*
 * Looks up the cached sender of a chat message on a worker thread. It polls ChatCache up to nine
 * times, about 444 ms apart. It then hands the chat and the user to PushNotifier's handler as
 * message 1.
 */
package com.app.widget;

import android.util.Log;

import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.MChatB;
import com.app.util.LogUtil;

class ChatUserLookupTask implements Runnable {
    final PushNotifier notifier;

    ChatUserLookupTask(PushNotifier notifier, MChatB chat) {
        this.notifier = notifier;
        this.chat = chat;
    }

    private final MChatB chat;

    @Override
    public void run() {
        ChatUserB user = null;
        // A failed attempt decrements the counter and still sleeps, so nine misses cost about 9 ×
        // 444 = 3996 ms; a hit breaks out before sleeping.
        int retry = 9;// 重试9次
        while (retry > 0) {
            user = ChatCache.getInstance().queryChatUser(chat.user_id);
            if (null == user) {
                --retry;
                if (LogUtil.enabled) {
                    Log.d("XX", "剩余查找次数:" + retry);
                }
            } else {
                if (LogUtil.enabled) {
                    Log.d("XX", "查找ChatUserB成功");
                }
                break;
            }
            try {
                Thread.sleep(444);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Sent even when user is still null; PushHandler then shows the chat content without a
        // nickname or avatar.
        notifier.handler.obtainMessage(1,
                new ChatNotifyData(notifier, chat, user)).sendToTarget();
    }

}
