package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * openUser receives the user id to open, and refreshUsers redraws the list.
 */
public interface FansListView extends ViewCallback {
    void refreshUsers();
    void openUser(long userId);
}
