/*
 * Closes the given PlayVideoActivity by calling finish when run.
 */
package com.garrato.activity;

class FinishActivityRunnable implements Runnable {
  final PlayVideoActivity activity;
  
  FinishActivityRunnable(final PlayVideoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.finish();
  }
}
