package com.garrato.callback;

import com.app.ui.ViewCallback;

import java.io.File;

/**
 * Music list: receives the downloaded music File, and redraws after each list change.
 */
public interface MusicListView extends ViewCallback {
    void onMusicReady(File file);
    void refreshMusics();
}
