/*
 * Binds SelectMusicActivity's musicList to rows, reusing views through a MusicItemHolder kept in
 * the view tag. Each bind writes the track's name and length and sets the seek bar range. It
 * expands the capture panel only for the row at the activity's selectedIndex. New click and seek
 * listeners are installed on every bind so they carry the current position and track, and the seek
 * listener writes playback state back into the activity.
 */
package com.garrato.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garrato.beans.PathBean;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;

/**
 * 音频列表适配器
 *
 */
class MusicListAdapter extends BaseAdapter {
    final SelectMusicActivity activity;

    MusicListAdapter(SelectMusicActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public int getCount() {
        return this.activity.musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if musicList is reordered.
        return position;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(final int index, View view, ViewGroup viewGroup) {
        MusicItemHolder musicItemHolder;
        if (view == null) {
            musicItemHolder = new MusicItemHolder(this.activity);
            // Inflating against the parent with attachToRoot false keeps the row layout's
            // parameters without adding the row to the list here.
            view = LayoutInflater.from(this.activity).inflate(R.layout.item_music_file, viewGroup, false);

            musicItemHolder.infoLayout = (LinearLayout) view.findViewById(R.id.music_info);
            musicItemHolder.playStateIcon = (ImageView) view.findViewById(R.id.iv_play_state);
            musicItemHolder.folderNameText = (TextView) view.findViewById(R.id.music_folder_name);
            musicItemHolder.durationText = (TextView) view.findViewById(R.id.music_duration);
            musicItemHolder.captureLayout = (RelativeLayout) view.findViewById(R.id.rl_music_capture);
            musicItemHolder.progressBar = (SeekBar) view.findViewById(R.id.sb_progress);
            musicItemHolder.startTimeText = (TextView) view.findViewById(R.id.txt_start_time);
            musicItemHolder.endTimeText = (TextView) view.findViewById(R.id.txt_end_time);

            view.setTag(musicItemHolder);
        } else {
            musicItemHolder = (MusicItemHolder) view.getTag();
        }
        final PathBean localMusic = this.activity.musicList.get(index);
        // Drops the first character of the name; an empty name throws
        // StringIndexOutOfBoundsException.
        musicItemHolder.folderNameText.setText(localMusic.getName().substring(1));
        // The id field is used as the track length. It feeds both length labels and the seek bar
        // maximum, so the seek bar progress that MusicSeekListener hands to mediaPlayer.seekTo is
        // in the same unit.
        musicItemHolder.durationText.setText(AppUtils.formatDuration(localMusic.getId()));

        musicItemHolder.endTimeText.setText(AppUtils.formatDuration(localMusic.getId()));
        musicItemHolder.progressBar.setMax(localMusic.getId());

        // Only the selected row shows the capture panel and the mainColor highlight. Every other
        // row hides the panel with GONE and goes back to white, which clears any state a recycled
        // row still carries.
        if (index == this.activity.selectedIndex) {
            musicItemHolder.captureLayout.setVisibility(View.VISIBLE);
            musicItemHolder.infoLayout.setBackgroundResource(R.color.mainColor);
        } else {
            musicItemHolder.captureLayout.setVisibility(View.GONE);
            musicItemHolder.infoLayout.setBackgroundResource(android.R.color.white);
        }

        // Both listeners are replaced on each bind because holders move between positions; keeping
        // the old ones would report a stale position or track.
        musicItemHolder.infoLayout.setOnClickListener(new MusicItemClickListener(this, musicItemHolder, index));
        musicItemHolder.progressBar.setOnSeekBarChangeListener(new MusicSeekListener(this, musicItemHolder, localMusic));
        return view;
    }
}
