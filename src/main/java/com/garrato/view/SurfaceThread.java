/*
 * Worker thread that wraps a SurfaceTexture in a Surface and passes it to the
 * PlayVideoTextureView's player, so play runs off the caller's thread.
 */
package com.garrato.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Surface自定义Thread
 */
class SurfaceThread extends Thread {
    /** PlayVideoTextureView */
    final PlayVideoTextureView view;
    /** Surface */
    private Surface surface;

    /**
     * 构造函数
     * @param textureView PlayVideoTextureView
     * @param surfaceTex SurfaceTexture
     */
    public SurfaceThread(PlayVideoTextureView textureView, SurfaceTexture surfaceTex) {
        this.view = textureView;
        // The Surface is created in the constructor, on the thread that builds this object.
        surface = new Surface(surfaceTex);
    }

    @Override
    public void run() {
        view.player.play(this.surface);
    }
}
