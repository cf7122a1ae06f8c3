package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract with a single onAction call and no arguments.
 */
public interface SimpleActionView extends ViewCallback{
    void onAction();
}
