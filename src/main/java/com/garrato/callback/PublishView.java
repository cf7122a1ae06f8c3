package com.garrato.callback;

import com.app.model.video.ActivityExtras;
import com.app.ui.ViewCallback;

/**
 * Publish screen: shows the encoding progress, goes on once encoding is done, and closes once
 * published.
 */
public interface PublishView extends ViewCallback {
    void onPublished(ActivityExtras extras);
    void showEncodingProgress();
    void onEncodingDone();
}
