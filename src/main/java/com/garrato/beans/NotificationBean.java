/*
 * Builds an auto-cancelling notification whose content view is inflated from the remote_view
 * layout of the app's own package, using the context passed in.
 */
package com.garrato.beans;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.garrato.kaka.app.R;

public class NotificationBean extends Notification {

    private Context context;

    public NotificationBean(Context context, int icon, CharSequence tickerText, long when) {
        super(icon, tickerText, when);
        this.context = context;
        flags = Notification.FLAG_AUTO_CANCEL;
        contentView = new RemoteViews(this.context.getPackageName(), R.layout.remote_view);
    }
}
