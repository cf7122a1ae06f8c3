/*
 * Polls isEncoding every 444 ms on its own thread and calls finishPublish once encoding stops.
 */
package com.garrato.activity;

class PublishWaitRunnable implements Runnable {
    final PublishDialogListener owner;

    PublishWaitRunnable(final PublishDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (this.owner.activity.presenter.isEncoding()) {
            try {
                Thread.sleep(444);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // finishPublish runs on this background thread, not on the UI thread.
        this.owner.activity.finishPublish();
    }
}
