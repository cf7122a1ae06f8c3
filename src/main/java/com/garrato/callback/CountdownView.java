package com.garrato.callback;

import com.app.ui.ViewCallback;

/**
 * Countdown contract. setRemaining takes a long named minutes.
 */
public interface CountdownView extends ViewCallback {
    void start2();

    void setRemaining(long minutes);

    void stop();

    void onFinished();
}
