package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * View contract with a single checkBack call and no arguments.
 */
public interface DoneView extends ViewCallback{
    void checkBack();
}
