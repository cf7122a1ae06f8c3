/*
 * Tests on its own thread whether a file can be prepared for audio playback. The caller passes a
 * one-element boolean array, and element 0 carries the result back: the constructor sets it to
 * false and run sets it to true only if prepare succeeds. The MediaPlayer is always released
 * afterwards and never plays anything.
 */
package com.garrato.presenter;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.app.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class MediaPrepareThread extends Thread {

    final PlayPresenter presenter;
    private File file = null;
    private boolean[] preparedFlag = null;

    public MediaPrepareThread(PlayPresenter presenter, File file, boolean[] preparedFlag) {
        this.presenter = presenter;
        this.file = file;
        this.preparedFlag = preparedFlag;
        preparedFlag[0] = false;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // The data source is the stream's file descriptor, so the stream has to stay open
            // until prepare has finished.
            mediaPlayer.setDataSource(stream.getFD());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks until done, which is why this runs on a separate thread.
            mediaPlayer.prepare();
            preparedFlag[0] = true;
        } catch (Exception e) {
            if (LogUtil.enabled)
                e.printStackTrace();
            preparedFlag[0] = false;
        } finally {
            try {
                // Runs on both success and failure so the player and the file handle are always
                // freed.
                mediaPlayer.release();
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                if (LogUtil.enabled)
                    e.printStackTrace();
            }
        }
    }
}
