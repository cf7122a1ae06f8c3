package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract that receives a message string to display.
 */
public interface ToastMessageView extends ViewCallback {
    void showMessage(String message);
}
