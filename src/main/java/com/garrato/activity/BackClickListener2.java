package com.garrato.activity;

import android.view.View;

/**
 * The back button asks for confirmation instead of leaving at once.
 */
class BackClickListener2 implements View.OnClickListener {
  final PreviewActivity activity;

  BackClickListener2(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.showBackConfirm();
  }
}
