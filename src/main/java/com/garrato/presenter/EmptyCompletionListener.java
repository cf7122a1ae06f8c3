/*
 * Completion listener that does nothing; PlayPresenter uses it for looping local-file playback.
 */
package com.garrato.presenter;

import android.media.MediaPlayer;

class EmptyCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayPresenter presenter;

    EmptyCompletionListener(PlayPresenter outer) {
        this.presenter = outer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
		// ignore
    }

}
