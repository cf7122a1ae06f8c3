/*
 * Finishes a push notification once its avatar image has loaded. The image loader hands over a
 * bitmap, which goes into the avatar slot of the notification's custom view; when the bitmap is
 * null, the app-config placeholder resource goes there instead. The owning PushNotifier then posts
 * the notification through buildAndNotify. PushNotifier.applyAvatar creates one of these for each
 * avatar URL it starts loading.
 */
package com.app.widget;

import android.app.Notification;
import android.graphics.Bitmap;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.video.VideoTask;
import com.app.res.IdRes;

class AvatarLoadCallback extends ResultCallback<Bitmap> {
    final PushNotifier notifier;
    private final Notification notification;
    private final String title;
    private final String text;
    private final String description;
    private final String tickerText;
    private final int notifyId;
    private final boolean playSound;
    private final boolean vibrate;
    private final boolean showLight;
    private final VideoTask params;

    AvatarLoadCallback(PushNotifier notifier, Notification notification, String title,
            String bigTitle, String text, String desc, int id, boolean playSound,
            boolean vibrate, boolean showLight, VideoTask params) {
        this.notifier = notifier;
        this.notification = notification;
        this.title = title;
        // Each field is filled from the parameter one position along (bigTitle into text, text
        // into description, desc into tickerText), so onResult passes the values to buildAndNotify
        // in its own bigTitle, text, tickerText order; keep both sides aligned if renaming.
        this.text = bigTitle;
        this.description = text;
        this.tickerText = desc;
        this.notifyId = id;
        this.playSound = playSound;
        this.vibrate = vibrate;
        this.showLight = showLight;
        this.params = params;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // A failed or empty load still posts the notification, just with the placeholder image.
        if (null == bitmap) {
            notification.contentView.setImageViewResource(IdRes.img_push_notify_avatar,
                    ApiFactory.getBaseView().getAppConfig().requestCode);
        } else {
            notification.contentView.setImageViewBitmap(IdRes.img_push_notify_avatar, bitmap);
        }
        notifier.buildAndNotify(title, text, description, tickerText, notifyId,
                notification, playSound, vibrate, showLight, params);
    }
}
