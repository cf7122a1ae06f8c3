/*
 * Puts a downloaded icon bitmap into the img_icon slot of a download notification's RemoteViews;
 * the change shows only when that notification is next posted.
 */
package com.app.widget;

import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.app.api.ResultCallback;
import com.app.res.IdRes;

class DownloadIconCallback extends ResultCallback<Bitmap> {
    final DownloadNotifier notifier;

    DownloadIconCallback(DownloadNotifier downloadNotifier, RemoteViews contentView) {
        this.notifier = downloadNotifier;
        this.views = contentView;
    }

    private final RemoteViews views;

    @Override
    public void onResult(Bitmap bitmap) {
        views.setImageViewBitmap(IdRes.img_icon, bitmap);

    }

}
