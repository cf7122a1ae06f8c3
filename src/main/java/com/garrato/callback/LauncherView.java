package com.garrato.callback;

import android.graphics.Bitmap;

import com.app.ui.ViewCallback;

/**
 * Launch screen: shows the splash image, then opens the next screen.
 */
public interface LauncherView extends ViewCallback {

    void showSplashImage(Bitmap bitmap);
    void openNextScreen();

}
