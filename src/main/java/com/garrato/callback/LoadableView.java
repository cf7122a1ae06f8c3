package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Account login screen: onLoggedIn runs once the user is logged in.
 */
public interface LoadableView extends ViewCallback {
    void onLoggedIn();
}
