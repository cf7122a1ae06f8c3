/*
 * When a popup window closes, sets the activity window's alpha back to 1, making the window fully
 * opaque again.
 */
package com.garrato.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class AdvEditorPopupDismissListener implements PopupWindow.OnDismissListener {
    final AdvEditorActivity activity;

    /**
     * PopupWindow消失的监听事件
     */
    AdvEditorPopupDismissListener(AdvEditorActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams attributes = activity.getWindow()
                .getAttributes();
        // Float.valueOf("1") parses to 1.0f, the fully opaque value.
        attributes.alpha = Float.valueOf("1");
        activity.getWindow().setAttributes(attributes);
    }
}
