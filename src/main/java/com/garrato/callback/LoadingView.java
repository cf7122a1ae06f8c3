package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract that toggles a loading state with a boolean.
 */
public interface LoadingView extends ViewCallback {
    void setLoading(boolean loading);
}
