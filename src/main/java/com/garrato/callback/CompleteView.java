package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Music menu screen: showMusicMenus builds one page per loaded menu.
 */
public interface CompleteView extends ViewCallback {
    void showMusicMenus();
}
