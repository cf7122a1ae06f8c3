/*
 * Lets a music list report a chosen track, or a ready local file, to its host.
 */
package com.garrato.dynamic;

import com.app.model.protocol.bean.Music;

import java.io.File;

/**
 * 音乐选择回调
 */
public interface MusicCallback {
    void onMusicSelected(Music music);

    void onFileSelected(File file);
}
