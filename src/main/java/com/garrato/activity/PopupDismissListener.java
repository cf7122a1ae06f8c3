/*
 * The window attributes are read, changed and written back with setAttributes, because changing
 * the returned params alone does not reapply them. Both constructors store into the same
 * Activity-typed field, so onDismiss behaves the same for either screen.
 */
package com.garrato.activity;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Restores full window opacity when the popup closes. Serves PreviewActivity and
 * AdvEditorActivity alike.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
  final Activity activity;

  PopupDismissListener(final PreviewActivity activity) {
    this.activity = activity;
  }

  PopupDismissListener(final AdvEditorActivity advEditorActivity) {
    this.activity = advEditorActivity;
  }

  @Override
  public void onDismiss() {
    final WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
    params.alpha = 1.0f;
    this.activity.getWindow().setAttributes(params);
  }
}
