package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * openUser receives the user id to open, and refreshList redraws the list.
 */
public interface VideoLikeUsersView extends ViewCallback {
    void openUser(long userId);
    void refreshList();
}
