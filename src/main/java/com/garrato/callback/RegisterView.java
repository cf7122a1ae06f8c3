package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Registration screen: goes on after the registration, and again after the avatar upload.
 */
public interface RegisterView extends ViewCallback {
    void onAvatarUploaded();
    void onRegistered();
}
