/*
 * Forwards a tap on a music row to the activity's onMusicItemClick. It passes the holder and
 * position captured when the row was bound, so the activity can update that row's own views.
 */
package com.garrato.activity;

import android.view.View;

class MusicItemClickListener implements View.OnClickListener {
    final MusicListAdapter adapter;
    private final MusicItemHolder holder;
    private final int position;

    MusicItemClickListener(MusicListAdapter adapter, MusicItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.onMusicItemClick(this.holder, this.position);
    }
}
