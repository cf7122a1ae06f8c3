package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract with a single execute call and no arguments.
 */
public interface ActionView extends ViewCallback{
    void execute();
}
