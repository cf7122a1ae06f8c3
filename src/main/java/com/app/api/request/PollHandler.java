/*
 * Handler for an AppManager. On message 450 it asks the BaseView for the user's location, passing
 * a StringArrayCallback bound to itself. Every message then goes on to the default Handler
 * handling.
 */
package com.app.api.request;

import android.os.Handler;
import android.os.Message;

import com.app.api.ApiFactory;

class PollHandler extends Handler {
    final AppManager owner;

    PollHandler(AppManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 450) {
            ApiFactory.getBaseView().requestUserLocation(new StringArrayCallback(this));
        }

        super.handleMessage(msg);
    }
}
