/*
 * Worker-thread body for AudioClipPresenter.clipAudio: it cuts the range into a dub path, then
 * posts that path as message what 1 to the presenter's handler.
 */
package com.garrato.presenter;

import android.os.Message;

import com.app.util.VideoPaths;

class AudioClipTask implements Runnable {

    final AudioClipPresenter presenter;
    private final long endMs;
    private final String path;
    private final long startMs;

    AudioClipTask(AudioClipPresenter presenter, String path, long startMs, long endMs) {
        this.presenter = presenter;
        this.path = path;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void run() {
        String outputPath = VideoPaths.getAudioDubPath(true);
        // Opens the presenter's single media object with no file before cutting and closes it
        // afterwards, so every task started by clipAudio uses this same object.
        presenter.media.openMedia((String) null, false);
        presenter.media.cutAudio(path, outputPath, startMs, endMs);
        presenter.media.closeMedia();
        // Sent once the calls above return; cutAudio's outcome is not checked, so the view gets
        // outputPath either way.
        Message message = presenter.handler.obtainMessage();
        message.what = 1;
        message.obj = outputPath;
        presenter.handler.sendMessage(message);
    }
}
