/*
 * Toggles an empty-state layout and reports focus; PrivateMessageFragment answers focus with its
 * window's focus.
 */
package com.garrato.callback;

import com.app.ui.ViewCallback;

public interface ToggleView extends ViewCallback {
    void setEmptyVisible(boolean visible);
    boolean hasFocus();
}
