/*
 * Starts playback as soon as the player is prepared: it sets full volume on both channels, starts
 * the player, schedules hiding of the cover and marks the presenter prepared, a flag
 * DownloadCompleteCallback checks.
 */
package com.garrato.presenter;

import android.media.MediaPlayer;

import com.app.util.LogUtil;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayPresenter presenter;

    PlayerPreparedListener(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        LogUtil.info("播放本地文件", "加载完成。。。。");
        //设置音量
        presenter.mediaPlayer.setVolume(1.0F, 1.0F);
        //开始播放
        presenter.mediaPlayer.start();
        //延迟300执行
        presenter.postHideCover(300);
        //准备完成
        presenter.prepared = true;
    }
}
