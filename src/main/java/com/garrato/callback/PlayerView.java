package com.garrato.callback;

import com.app.model.video.ActivityExtras;
import com.app.ui.ViewCallback;

/**
 * seekTo takes an int index and a float start position.
 */
public interface PlayerView extends ViewCallback {
    void pause();
    void seekTo(int index, float start);
    void play();
    void showVideoItem(ActivityExtras extras);
    void setPlaying(boolean b);
}
