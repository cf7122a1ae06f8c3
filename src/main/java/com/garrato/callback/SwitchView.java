package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Switch view that sets a checked state or resets it.
 */
public interface SwitchView extends ViewCallback {
    void setChecked(boolean checked);
    void reset();
}
