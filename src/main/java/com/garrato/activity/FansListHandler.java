/*
 * Bound to the looper of the thread that creates it, since the no-argument Handler constructor
 * uses that thread's looper; a message sent from any thread ends the list's refresh there.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class FansListHandler extends Handler {
    final FansListActivity activity;

    FansListHandler(final FansListActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every message, whatever its what value, calls listView.onRefreshComplete().
     */
    public void handleMessage(final Message message) {
        this.activity.listView.onRefreshComplete();
    }
}
