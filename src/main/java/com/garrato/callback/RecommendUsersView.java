package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Recommended-users screen. openUser takes a user id.
 */
public interface RecommendUsersView extends ViewCallback {
    void refreshUsers();

    void refreshFollowState();

    void openUser(long userId);

    void openHome();
}
