/*
 * Loops playback: when the player finishes, it reports the play first and then restarts the local
 * file.
 */
package com.garrato.presenter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayPresenter presenter;

    PlaybackCompletionListener(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        presenter.reportPlayed();
        //播放完成，重新播放
        presenter.replayLocal();
    }
}
