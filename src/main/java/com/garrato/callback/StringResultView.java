package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract that shows a string result and can reset.
 */
public interface StringResultView extends ViewCallback {
    void showResult(String result);
    void reset();
}
