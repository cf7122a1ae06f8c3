/*
 * Sets the activity's tips flag back to true when the dialog is cancelled. This is the same value
 * the reward dialog's close and confirm buttons set.
 */
package com.garrato.activity;

import android.content.DialogInterface;

class PlayVideoCancelListener implements DialogInterface.OnCancelListener {
  final PlayVideoActivity activity;
  
  PlayVideoCancelListener(final PlayVideoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCancel(DialogInterface dialog) {
    this.activity.tips = true;
  }
}
