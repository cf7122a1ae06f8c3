/*
 * Unchecks the last radio button in the recharge activity's array when run; earlier buttons keep
 * their state.
 */
package com.garrato.activity;

class RechargeResetRunnable implements Runnable {
  final RechargeActivity activity;
  
  RechargeResetRunnable(final RechargeActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    this.activity.radioButtons[this.activity.radioButtons.length - 1].setChecked(false);
  }
}
