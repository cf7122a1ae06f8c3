/*
 * Filters incoming push messages and posts them as status-bar notifications with a custom layout.
 * handlePush drops everything when messages are turned off in the "setting" preferences, or when a
 * push aimed at a user is not for the logged-in user. It acts on chat, video, comment and reward
 * pushes only while the app is in the background. Comment and reward go straight to
 * showNotification; chat and video first pass through a worker thread or a network call and return
 * through the main-looper handler. showNotification picks a fixed id per kind from the status in
 * params, so a new push of the same kind replaces the old one; applyAvatar and buildAndNotify then
 * fill in the layout and post it.
 */
package com.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.api.VideoApi;
import com.app.model.AppContext;
import com.app.model.dao.bean.SysConfigB;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.MChatB;
import com.app.model.video.VideoTask;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StringRes;
import com.app.util.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 推送通知提示
 * 
 */
public class PushNotifier {
    private HashMap<Integer, Notification> pendingNotifications = null;// 待更新的通知
    /**
     * Maps notification id to the last Notification posted under it; created lazily in getNotifyId
     * and walked by cancelNotifications.
     */
    private HashMap<Integer, Notification> notifications = null;// 已发出的通知
    private SysConfigB settings = null;
    private int baseId = 0;// 传入基数
    // 提示图标与头像占位
    private int smallIcon = -1;
    /**
     * Taken from the app config's requestCode; applyAvatar uses it whenever it is above -1.
     */
    private int avatarPlaceholderRes = -1;

    private NotificationManager notificationManager;

    /** 通知基础ID **/
    private int nextNotifyId = 10000;
    /**
     * Incremented by PushHandler for each chat and reset to 0 by cancelNotifications.
     */
    int unreadCount = 0;

    private Vibrator vibrator = null;
    /**
     * With vibrate(pattern, -1) this waits 100 ms, vibrates for 300 ms and does not repeat.
     */
    long[] vibratePattern = { 100, 300 };

    Context context;
    Resources resources;

    VideoApi videoService = null;

    /**
     * The "setting" preferences hold the accept_message, notifySound and notifyVibrator flags,
     * each treated as true when missing.
     */
    SharedPreferences preferences;

    /**
     * 实例化
     */
    public PushNotifier(Context context, int baseId, int smallIcon) {
        this.context = context.getApplicationContext();
        resources = this.context.getResources();
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        settings = AppContext.getInstance().getSysConfig();
        this.baseId = baseId;
        this.smallIcon = smallIcon;
        // The same requestCode also serves as the fallback avatar resource in applyAvatar and
        // AvatarLoadCallback.
        this.avatarPlaceholderRes = ApiFactory.getBaseView().getAppConfig().requestCode;
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
        preferences = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
    }

    private void pushVideo(MsgP msg) {
        // A video push without a video object is only logged.
        if (null == msg.video) {
            if (LogUtil.enabled) {
                Log.e("XX", "视频推送video为null");
            }
        } else {
            if (LogUtil.enabled) {
                Log.d("XX", "视频类推送:" + msg.video.toString());
            }
            // Must be set before message 450 is sent, because PushHandler calls owner.videoService
            // directly.
            if (null == videoService) {
                videoService = ApiFactory.getVideoApi();
            }
            handler.obtainMessage(450, msg).sendToTarget();
        }
    }

    private void pushComment(MsgP msg) {
        // An empty title or body is replaced with the app name or the default comment text, and
        // the change is written back into msg.
        if (TextUtils.isEmpty(msg.title)) {
            msg.title = context.getResources().getString(StringRes.app_name);
        }
        if (TextUtils.isEmpty(msg.body)) {
            msg.body = resources.getString(StringRes.notify_new_comment);
        }
        VideoTask params = new VideoTask();
        // Status 3 maps to notification id 10001.
        params.setStatus(3);
        showNotification(msg.title, "", msg.body, msg.body, null,
                preferences.getBoolean("notifySound", true),
                preferences.getBoolean("notifyVibrator", true), true,
                params);
    }

    private void pushReward(MsgP msg) {
        if (TextUtils.isEmpty(msg.title)) {
            msg.title = context.getResources().getString(StringRes.app_name);
        }
        if (TextUtils.isEmpty(msg.body)) {
            msg.body = resources.getString(StringRes.notify_new_reward);
        }
        VideoTask params = new VideoTask();
        // Status 4 maps to notification id 10002.
        params.setStatus(4);
        showNotification(msg.title, "", msg.body, msg.body, null,
                preferences.getBoolean("notifySound", true),
                preferences.getBoolean("notifyVibrator", true), true,
                params);
    }

    private void pushChat(MsgP msg) {
        // 不接收私信
        if (!preferences.getBoolean("accept_message", true)) {
            if (LogUtil.enabled) {
                Log.d("XX", "用户设置不接受私信推送");
            }
            return;
        }

        final MChatB chat = msg.chat;
        // A new thread is started for each chat, because the sender lookup may poll and sleep for
        // about four seconds.
        new Thread(new ChatUserLookupTask(this, chat)).start();
    }

    /**
     * 处理推送
     * 
     * @param background 是否在后台
     */
    public void handlePush(MsgP msg, boolean background) {
        // Being in the foreground only logs here; the background flag still gates each push type
        // below.
        if (!background) {
            if (LogUtil.enabled) {
                Log.d("XX", "在前台");
            }
        }
        // 不接收则忽略所有推送
        if (!preferences.getBoolean("accept_message", true)) {
            if (LogUtil.enabled) {
                Log.d("XX", "用户设置不接推送");
            }
            return;
        }
        UserApi userService = ApiFactory.getUserApi();
        // 全局广播
        if (msg.user_id == 0) {
            if (LogUtil.enabled) {
                Log.d("XX", "全局广播");
            }
        } else {
            // 不是登录用户直接忽略
            if (!userService.isSessionValid()) {
                if (LogUtil.enabled) {
                    Log.d("XX", "没登录");
                }
                return;
            }
            if (msg.user_id != userService.getLoginUser().getId()) {
                if (LogUtil.enabled) {
                    Log.d("XX", "不是当前用户:" + msg.user_id);
                }
                return;
            }
        }

        // 类型处理
        if (msg.model.equals("chat") && background) {
            pushChat(msg);
        } else if (msg.model.equals("user") && background) {
            if (LogUtil.enabled) {
                Log.d("XX", "更新用户的关注数和粉丝数");
            }
        } else if (msg.model.equals("video") && background) {
            pushVideo(msg);
        } else if (msg.model.equals("comment") && background) {
            if (LogUtil.enabled) {
                Log.d("XX", "评论类推送:" + msg.comment.toString());
            }
            pushComment(msg);
        } else if (msg.model.equals("reward") && background) {
            if (LogUtil.enabled) {
                Log.d("XX", "打赏推送:" + msg.reward.toString());
            }
            pushReward(msg);
        } else {
            if (LogUtil.enabled) {
                Log.d("XX", "其它推送");
            }
        }
    }

    private void ensurePendingMap() {
        if (null == pendingNotifications) {
            pendingNotifications = new HashMap<Integer, Notification>();
        }
    }

    /** 推送通知ID **/
    private int getNotifyId(int status) {
        if (null == notifications) {
            notifications = new HashMap<Integer, Notification>();
        }
        if (status == 1
                || status == 2) {
            nextNotifyId = 10000;
        } else if (status == 3) {
            nextNotifyId = 10001;
        } else if (status == 4) {
            nextNotifyId = 10002;
        } else if (status == 450) {
            nextNotifyId = 10450;
        } else if (status == 5) {
            nextNotifyId = 10003;
        }
        LogUtil.error("push", "id" + nextNotifyId);
        return nextNotifyId;
    }

    /**
     * 显示推送给的状态栏通知
     * 
     * @param title 大号标题
     * @param bigTitle 标题
     * @param text 描述
     * @param desc 滚动提示文字
     * @param avatarUrl 头像地址
     * @param playSound 是否声音提示
     * @param vibrate 是否震动提示
     * @param showLight 是否闪烁相应灯
     * @param params 点击通知时广播携带的参数
     */
    public void showNotification(String title, String bigTitle, String text, String desc,
            String avatarUrl, boolean playSound, boolean vibrate, boolean showLight,
            VideoTask params) {
        ensurePendingMap();
        int id = getNotifyId(params.getStatus());

        Notification notification = notifications.get(id);
        // A new Notification is built on each call, so the map entry and the status-bar
        // notification under this id are replaced.
        notification = new Notification();
        notification.icon = smallIcon;
        notification.contentView = new RemoteViews(context.getPackageName(),
                LayoutRes.push_notify);

        // Recording the id lets cancelNotifications find and cancel it later.
        notifications.put(id, notification);
        applyAvatar(title, bigTitle, text, desc, avatarUrl, id, notification, playSound, vibrate,
                showLight, params);
    }

    public void applyAvatar(String title, String bigTitle, String text, String desc,
            String avatarUrl, int id, Notification notification, boolean playSound,
            boolean vibrate, boolean showLight, VideoTask params) {
        // A configured placeholder takes priority: when the configured icon (requestCode) is 0 or more, avatarUrl is
        // never loaded.
        if (avatarPlaceholderRes > -1) {
            // Posted synchronously; avatarUrl is ignored on this path.
            notification.contentView.setImageViewResource(IdRes.img_push_notify_avatar,
                    avatarPlaceholderRes);
            // 绘制并显示
            buildAndNotify(title, bigTitle, text, desc, id, notification, playSound, vibrate,
                    showLight, params);
        } else if (!TextUtils.isEmpty(avatarUrl)) {
            try {
                // The URL is passed through buildUrl before loading; AvatarLoadCallback posts the
                // notification once the image arrives.
                avatarUrl = AppContext.getInstance().buildUrl(avatarUrl);
                ApiFactory
                        .getImageLoader()
                        .load(avatarUrl,
                                new AvatarLoadCallback(this, notification, title, bigTitle,
                                        text, desc, id, playSound, vibrate, showLight, params));
            } catch (Exception e) {
                if (LogUtil.enabled) {
                    e.printStackTrace();
                }
                notification.contentView.setImageViewResource(IdRes.img_push_notify_avatar,
                        ApiFactory.getBaseView().getAppConfig().requestCode);
                buildAndNotify(title, bigTitle, text, desc, id, notification, playSound, vibrate,
                        showLight, params);
            }
        } else {
            // With no URL, the placeholder is used and the notification is posted immediately.
            notification.contentView.setImageViewResource(IdRes.img_push_notify_avatar,
                    ApiFactory.getBaseView().getAppConfig().requestCode);
            buildAndNotify(title, bigTitle, text, desc, id, notification, playSound, vibrate,
                    showLight, params);
        }
    }

    /**
     * 绘制加载到的通知并通知
     */
    final void buildAndNotify(String title, String bigTitle, String text, String tickerText, int id,
            Notification notification, boolean playSound, boolean vibrate, boolean showLight,
            VideoTask params) {
        // bigTitle and text are parsed as HTML, so tags in them render as styling in the title and
        // description lines.
        Spanned textSpanned = Html.fromHtml(bigTitle);
        Spanned descSpanned = Html.fromHtml(text);
        // A null or empty title leaves the layout's big-title view as it was.
        if (!TextUtils.isEmpty(title)) {
            notification.contentView
                    .setTextViewText(IdRes.txt_push_notify_title_big, title);
        }
        notification.contentView.setTextViewText(IdRes.txt_push_notify_title, textSpanned);
        notification.contentView.setTextViewText(IdRes.txt_push_notify_desc, descSpanned);

        if (!TextUtils.isEmpty(tickerText)) {
            notification.tickerText = tickerText;
        }

        // 声音提示
        if (playSound && settings.isSound()) {
            notification.defaults &= ~Notification.DEFAULT_SOUND;
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/"
                    + com.app.res.RawRes.notify_sound);
        }

        // 震动提示
        if (vibrate && settings.isVibrate()) {
            // With a Vibrator, the device vibrates right away as the notification is built;
            // without one, the notification's default vibration is used.
            if (vibrator == null) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            } else {
                vibrator.vibrate(vibratePattern, -1);
            }
        }

        // 指示灯
        if (showLight) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }

        notification.when = System.currentTimeMillis();

        // 点击通知时发出的广播
        Intent cancelIntent = new Intent(context.getPackageName() + "." + "action.notification");
        cancelIntent.setPackage(context.getPackageName());
        if (null != params) {
            Bundle bundle = new Bundle();
            // params are serialized under "param" so the receiver can tell the push kind and its
            // target.
            bundle.putSerializable("param", params);
            cancelIntent.putExtras(bundle);
        }
        // The request code is the notification id, so a newer push of the same kind updates the
        // extras of the existing PendingIntent.
        notification.contentIntent = PendingIntent.getBroadcast(context, id, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // 显示
        try {
            LogUtil.debug("XX", "push:id===" + id);
            // A failure to post is caught and only printed.
            notificationManager.notify(id, notification);
        } catch (Exception e) {
            if (LogUtil.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除未读通知
     */
    public void cancelNotifications(int status) {
        if (null != notifications) {
            Iterator<Integer> iterator = notifications.keySet().iterator();
            // A status of 0 or more cancels every id except 10450 and 10003, unless status equals
            // that id; pass the notification id (for example 10450), not the VideoTask status 450.
            // Example: with {10000, 10001, 10450} and status 0, 10000 and 10001 are cancelled and
            // 10450 stays.
            if (status >= 0) {
                while (iterator.hasNext()) {
                    int id = iterator.next();
                    if (id == status || (id != 10450 && id != 10003)) {
                        notificationManager.cancel(id);
                        if (LogUtil.enabled) {
                            Log.d("XX", "清除通知:" + id);
                        }
                    } else {
                        LogUtil.debug("XX", "保留全局通知或VIDEO通知");
                    }
                }
                Notification viedoNotification = notifications
                        .get(10450);
                Notification viedoCreateNotification = notifications
                        .get(10003);
                // The map is cleared and then refilled with only the video entries that were kept,
                // so it matches what is still on screen.
                notifications.clear();
                if (status != 10450
                        && viedoNotification != null) {
                    notifications.put(10450,
                            viedoNotification);
                }
                if (status != 10003 && viedoCreateNotification != null) {
                    notifications.put(10003,
                            viedoCreateNotification);
                }
            } else {
                // A negative status cancels every recorded id.
                LogUtil.debug("XX", "清除所有通知");
                while (iterator.hasNext()) {
                    int id = iterator.next();
                    notificationManager.cancel(id);
                    if (LogUtil.enabled) {
                        Log.d("XX", "清除通知:" + id);
                    }
                }
                notifications.clear();
            }
        }
        // The unread count resets even when no notification was ever recorded.
        unreadCount = 0;// 清除未读
    }

    /**
     * Bound to the main looper, so chat lookups finished on a worker thread and queued video
     * pushes are handled on the main thread.
     */
    Handler handler = new PushHandler(this, Looper.getMainLooper());
}
