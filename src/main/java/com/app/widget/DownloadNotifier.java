/*
 * Shows and updates one status-bar notification per download task, keyed by the task id. The first
 * time showDownloadProgress sees an id, it builds the notification (icon, custom layout, name, and
 * a tap intent that opens the downloaded file as an APK) and caches it. Every call then refreshes
 * the text, speed, remaining time and progress bar and reposts the notification under the same id.
 * cancelDownloadNotification takes it off the status bar and out of the cache. The cache is
 * created lazily, so either public method may run first.
 */
package com.app.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.api.ApiFactory;
import com.app.download.DownloadTask;
import com.app.model.AppContext;
import com.app.model.dao.bean.SysConfigB;
import com.app.model.video.VideoTask;
import com.app.res.IdRes;
import com.app.res.LayoutRes;
import com.app.res.StringRes;
import com.app.util.AppUtils;

import java.util.HashMap;

public class DownloadNotifier {

    private NotificationManager notificationManager;

    /**
     * Maps task id to its Notification, so repeated progress calls update the same RemoteViews
     * instead of building a new one.
     */
    private HashMap<Integer, Notification> notifications = null;
    private HashMap<Integer, Notification> pendingNotifications = null;
    public final int defaultId = 10000;
    private SysConfigB settings = null;
    private VideoTask notifyParams = null;
    private int baseIdOffset = 0;
    private int lastNotifyId = -1;

    // 提示图标与头像占位
    private int iconResId = -1;
    private int vibrateFlag = defaultId;

    private Context context;
    private Vibrator vibrator = null;
    long[] vibratePattern = {
            100, 300
    };

    public DownloadNotifier(Context context, int baseIdOffset, int lastNotifyId) {
        // The application context is kept, so the context passed in is not retained.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        settings = AppContext.getInstance().getSysConfig();
        this.baseIdOffset = baseIdOffset;
        this.lastNotifyId = lastNotifyId;
        this.iconResId = ApiFactory.getBaseView().getAppConfig().requestCode;
        // If the vibrator lookup throws, vibrator stays null.
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
    }

    private void ensureNotificationMap() {
        if (null == notifications) {
            notifications = new HashMap<Integer, Notification>();
        }
    }

    public void showDownloadProgress(final DownloadTask downloadTask) {
        ensureNotificationMap();

        // The task id serves as notification id, cache key and PendingIntent request code, so
        // different tasks never overwrite each other's entries.
        int id = downloadTask.getId();
        Notification notification = notifications.get(id);
        if (null == notification) {
            notification = new Notification();
            // An icon resource of -1 means none was given; the system download icon is then used
            // both as the small icon and in the layout.
            if (downloadTask.getIconRes() == -1) {
                notification.icon = android.R.drawable.stat_sys_download;
            } else {
                notification.icon = downloadTask.getIconRes();
            }
            RemoteViews contentView = new RemoteViews(context.getPackageName(),
                    LayoutRes.notification_down);
            if (downloadTask.getIconRes() == -1) {
                contentView.setImageViewResource(IdRes.img_icon,
                        android.R.drawable.stat_sys_download);
            } else {
                contentView.setImageViewResource(IdRes.img_icon, downloadTask.getIconRes());
            }

            // The icon URL loads asynchronously; DownloadIconCallback later swaps the bitmap into
            // this same contentView.
            if (!TextUtils.isEmpty(downloadTask.getIconUrl())) {
                ApiFactory.getImageLoader().load(downloadTask.getIconUrl(),
                        new DownloadIconCallback(this, contentView));
            }
            // Ticker and name line read as the notify_down prefix followed by the task name.
            String tikerText = new StringBuilder().append(context.getString(StringRes.notify_down))
                    .append(downloadTask.getName()).toString();
            contentView.setTextViewText(IdRes.txt_download_name, tikerText);
            notification.contentView = contentView;
            notification.tickerText = tikerText;

            Intent it = new Intent();
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setAction(Intent.ACTION_VIEW);
            it.setDataAndType(Uri.parse("file://" + downloadTask.getFilePath()),
                    "application/vnd.android.package-archive");
            // FLAG_UPDATE_CURRENT lets a rebuilt notification for the same task id replace the
            // extras of an existing PendingIntent with that request code.
            PendingIntent contentIntent = PendingIntent.getActivity(context, downloadTask.getId(),
                    it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = contentIntent;

            // Once cached, later calls for this id skip all of the construction above.
            notifications.put(downloadTask.getId(), notification);
        }
        // Runs on every call, including the first, so a new notification is posted right away with
        // current progress.
        updateDownloadNotification(downloadTask, notification);

    }

    private void updateDownloadNotification(DownloadTask downloadTask, Notification notification) {
        // A notification without a content view is neither updated nor posted.
        if (notification.contentView != null) {
            // Status 32 is the failure case: the name line turns red and the time and speed fields
            // are cleared, while the progress bar keeps its last value.
            if (downloadTask.getStatus() == 32) {
                String errorText = new StringBuilder()
                        .append(context.getString(StringRes.notify_down_fail))
                        .append(downloadTask.getName())
                        .toString();
                notification.contentView.setTextViewText(IdRes.txt_download_name, errorText);
                notification.contentView.setTextColor(IdRes.txt_download_name, Color.RED);
                notification.contentView.setTextViewText(
                        IdRes.txt_update_notification_remaining_time, "");
                notification.contentView.setTextViewText(IdRes.txt_update_notification_speed, "");
            } else {
                // Status 16 is the success case: the remaining-time field shows the install hint
                // instead of a time, and the progress bar is still refreshed below.
                if (downloadTask.getStatus() == 16) {
                    String successText = new StringBuilder()
                            .append(context.getString(StringRes.notify_down_success))
                            .append(downloadTask.getName()).toString();
                    notification.contentView.setTextViewText(IdRes.txt_download_name, successText);
                    notification.contentView.setTextViewText(
                            IdRes.txt_update_notification_remaining_time,
                            context.getString(StringRes.notify_down_install));
                    notification.contentView.setTextViewText(IdRes.txt_update_notification_speed, "");
                } else if (downloadTask.getSpeed() > 0) {
                    // Example: total 10,000,000, downloaded 4,000,000, speed 500,000 gives 12,
                    // which formatRemaining renders with the second and minute labels. A speed of
                    // 0 leaves the previous time and speed text in place.
                    int remaining = (int) ((downloadTask.getTotalSize() - downloadTask
                            .getDownloadedSize()) / downloadTask.getSpeed());
                    String remainingTime = AppUtils.formatRemaining(remaining,
                            context.getString(StringRes.notify_time_second),
                            context.getString(StringRes.notify_time_minute));
                    notification.contentView.setTextViewText(
                            IdRes.txt_update_notification_remaining_time, remainingTime);
                    String downloadSpeed = AppUtils.formatSpeed(downloadTask.getSpeed());
                    notification.contentView.setTextViewText(IdRes.txt_update_notification_speed,
                            downloadSpeed);
                }
                // Multiplying before dividing keeps integer precision: 4,000,000 × 100 /
                // 10,000,000 = 40, whereas dividing first would truncate to 0.
                int progress = (int) ((downloadTask.getDownloadedSize() * 100) / downloadTask
                        .getTotalSize());
                notification.contentView.setProgressBar(IdRes.pgb_update_notification, 100,
                        progress, false);
            }
            // Reposting under the same id replaces the earlier notification in the status bar.
            notificationManager.notify(downloadTask.getId(), notification);
        }
    }

    public void cancelDownloadNotification(DownloadTask downloadTask) {
        // A download that fails before any progress comes here before showDownloadProgress.
        ensureNotificationMap();
        // Cancelling works even when nothing was ever shown for this id.
        notificationManager.cancel(downloadTask.getId());
        // Dropping the cache entry makes a later showDownloadProgress for the same id build a
        // fresh notification, which clears any red failure text.
        notifications.remove(downloadTask.getId());
    }

}
