package com.garrato.activity;

import android.view.View;

class CompleteClickListener implements View.OnClickListener {
  final PreviewActivity activity;

  CompleteClickListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Ignored while renderState is 3, the state in which PreviewDrawThread resets the preview.
    if (this.activity.renderState != 3) {
      this.activity.presenter.prepareAndPlay();
      this.activity.requestStop();
    }
  }
}
