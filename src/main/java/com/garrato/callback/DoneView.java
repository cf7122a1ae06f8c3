package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Home screen: updateUnreadBadge shows the unread message count.
 */
public interface DoneView extends ViewCallback{
    void updateUnreadBadge();
}
