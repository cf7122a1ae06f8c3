package com.garrato.iview;

import com.app.ui.ViewCallback;

/**
 * View of the screen that picks a user to chat with: redraws its list when the presenter's users
 * change.
 */
public interface FriendSearchView extends ViewCallback {
    void refreshAdapter();
}
