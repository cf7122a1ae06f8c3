/*
 * Handler that reloads the activity's list view on every message, whatever its what value.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class VideoLikeUserListHandler extends Handler{
    final VideoLikeUserListActivity activity;

    VideoLikeUserListHandler(VideoLikeUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	activity.listView.reload();
    }
}
