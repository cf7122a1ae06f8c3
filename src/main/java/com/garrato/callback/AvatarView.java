package com.garrato.callback;

import android.graphics.Bitmap;

import com.app.ui.ViewCallback;

/**
 * Avatar view that shows a Bitmap or reacts to clearing.
 */
public interface AvatarView extends ViewCallback {

    void showAvatar(Bitmap bitmap);
    void onAvatarCleared();

}
