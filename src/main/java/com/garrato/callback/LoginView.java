package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Login screen: onLoggedIn loads the recommended friends, and onFriendsLoaded leaves the screen
 * (through the recommendations when there are any).
 */
public interface LoginView extends ViewCallback {
    void onFriendsLoaded(boolean noRecommendedUsers);
    void onLoggedIn();
}
