package com.garrato.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores full window opacity when the popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
  final PreviewActivity activity;

  PopupDismissListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss() {
    final WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
    // An alpha of 1.0 is fully opaque, which undoes any dimming applied while the popup was shown.
    params.alpha = 1.0f;
    this.activity.getWindow().setAttributes(params);
  }
}
