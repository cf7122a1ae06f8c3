package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Input view that can show given text or clear it.
 */
public interface InputView extends ViewCallback {
    void showInput(String text);
    void clearInput();
}
