/*
 * Starts a track download from its row. It reads the row holder from the clicked button's tag,
 * swaps the button for the progress bar, flags the track as downloading and passes the track and
 * the bar to the presenter.
 */
package com.garrato.adapter;

import android.view.View;

import com.app.model.protocol.bean.Music;

public class MusicDownloadClickListener implements View.OnClickListener {

    final MusicAdapter adapter;
    private Music music;

    public MusicDownloadClickListener(MusicAdapter adapter,Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        MusicViewHolder holder = (MusicViewHolder)v.getTag();
        holder.download.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        music.setDownload(true);
        adapter.dataSource.downloadMusic(music,holder.progressBar);
    }
}
