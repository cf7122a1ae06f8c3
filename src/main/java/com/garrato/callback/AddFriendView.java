package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Add-friend screen: refreshUsers redraws the user list.
 */
public interface AddFriendView extends ViewCallback{
    void refreshUsers();
}
