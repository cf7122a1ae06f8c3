package com.garrato.activity;

/**
 * Ends the pull-to-refresh indicator on the reward collection list.
 */
class RefreshDoneTask implements Runnable {
    final RewardCollectionActivity activity;

    RefreshDoneTask(RewardCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
