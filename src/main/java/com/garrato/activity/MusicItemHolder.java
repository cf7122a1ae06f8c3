/*
 * Caches the views of one music row: the info strip, the play-state icon, the name and length
 * labels, and the capture panel with its seek bar and start and end times. MusicListAdapter fills
 * it once per inflated row and keeps it in the view tag.
 */
package com.garrato.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

class MusicItemHolder {
    LinearLayout infoLayout;
    ImageView playStateIcon;
    TextView folderNameText;
    TextView durationText;
    RelativeLayout captureLayout;
    SeekBar progressBar;
    TextView startTimeText;
    TextView endTimeText;
    final SelectMusicActivity activity;

    MusicItemHolder(SelectMusicActivity activity) {
        this.activity = activity;
    }
}
