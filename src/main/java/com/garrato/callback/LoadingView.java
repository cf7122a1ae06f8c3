package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Activity list: showActivities redraws the rows; an empty list shows the no-network layout.
 */
public interface LoadingView extends ViewCallback {
    void showActivities(boolean empty);
}
