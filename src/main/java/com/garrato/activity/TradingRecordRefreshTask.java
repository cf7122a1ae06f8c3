/*
 * Runnable that ends the pull-to-refresh state of the activity's list by calling onRefreshComplete
 * when it runs.
 */
package com.garrato.activity;

class TradingRecordRefreshTask implements Runnable {
    final TradingRecordActivity activity;

    TradingRecordRefreshTask(TradingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listView.onRefreshComplete();
    }
}
