/*
 * Seek bar listener for a music row. While the activity's player exists and is playing, a user
 * drag seeks the player, updates the start-time label and records the track path and start
 * position in the activity.
 */
package com.garrato.activity;

import android.widget.SeekBar;

import com.garrato.beans.PathBean;
import com.garrato.util.AppUtils;

/**
 * 拖动进度条时跳转播放位置
 *
 */
class MusicSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicListAdapter adapter;
    private final MusicItemHolder holder;
    private final PathBean music;

    MusicSeekListener(MusicListAdapter adapter, MusicItemHolder holder, PathBean music) {
        this.adapter = adapter;
        this.holder = holder;
        this.music = music;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser check ignores progress set from code, and the player checks stop seeking
        // when nothing is playing. In those cases the activity's currentPath and startTime are
        // left as they were.
        if (fromUser && this.adapter.activity.mediaPlayer != null && this.adapter.activity.playing) {
            this.adapter.activity.mediaPlayer.seekTo(progress);
            this.holder.startTimeText.setText(AppUtils.formatDuration(progress));
            this.adapter.activity.currentPath = music.getPath();
            this.adapter.activity.startTime = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
