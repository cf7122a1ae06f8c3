/*
 * Any message makes the handler replace the activity's adapter with a fresh LocalWorksAdapter and
 * set it on gridView, so the grid is rebuilt from scratch.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class LocalWorksHandler extends Handler {
    final LocalWorksActivity activity;

    LocalWorksHandler(final LocalWorksActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        this.activity.adapter = new LocalWorksAdapter(this.activity);
        this.activity.gridView.setAdapter(this.activity.adapter);
    }
}
