/*
 * Timer task that, on each run, posts empty message 450 to its AppManager's handler; 450 is the
 * code PollHandler acts on.
 */
package com.app.api.request;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final AppManager owner;

    HeartbeatTask(AppManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.handler.sendEmptyMessage(450);
    }
}
