/*
 * Keeps one music row's name, download button and progress bar; MusicAdapter also stores it on the
 * button's tag for the click listener.
 */
package com.garrato.adapter;

import android.widget.TextView;

import com.garrato.view.RoundProgressBar;

public class MusicViewHolder {
    final MusicAdapter adapter;
    TextView name;
    TextView download;
    RoundProgressBar progressBar;

    public MusicViewHolder(MusicAdapter adapter) {
        this.adapter = adapter;
    }
}
