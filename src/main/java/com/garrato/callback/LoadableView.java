package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract with a single load request and no arguments.
 */
public interface LoadableView extends ViewCallback {
    void load();
}
