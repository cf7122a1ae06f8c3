package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * onFollowChanged receives the long id, and refreshFollows reloads the list.
 */
public interface FollowView extends ViewCallback {
    void refreshFollows();
    void onFollowChanged(long id);
}
