/*
 * Hands every back tap on the preview screen to showBackConfirm on PreviewActivity.
 */
package com.garrato.activity;

import android.view.View;

class PreviewBackClickListener implements View.OnClickListener {
  final PreviewActivity activity;

  PreviewBackClickListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.showBackConfirm();
  }
}
