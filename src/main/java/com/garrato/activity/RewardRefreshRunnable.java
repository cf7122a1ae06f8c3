/*
 * Stops the reward list's refresh indicator when run.
 */
package com.garrato.activity;

class RewardRefreshRunnable implements Runnable {
  final PlayVideoRewardCollectionActivity activity;
  
  RewardRefreshRunnable(final PlayVideoRewardCollectionActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.listView.stopRefresh();
  }
}
