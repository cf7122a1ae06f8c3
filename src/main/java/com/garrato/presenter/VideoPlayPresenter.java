package com.garrato.presenter;

import android.view.Surface;

/**
 * A player that PlayVideoControl binds to its PlayVideoTextureView; SurfaceThread hands it the
 * surface once the texture is ready.
 */
public interface VideoPlayPresenter {
    void play(Surface surface);
}
