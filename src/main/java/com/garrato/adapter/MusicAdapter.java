/*
 * Lists a MusicListPresenter's tracks as rows showing name and artist, either a download button or
 * a round progress bar, and a highlight on one selected row. Tapping download goes through
 * MusicDownloadClickListener, which switches the row to its progress bar, marks the track as
 * downloading and hands the bar to the presenter. setSelectedPosition moves the highlight and
 * redraws all rows.
 */
package com.garrato.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.model.protocol.bean.Music;
import com.garrato.kaka.app.R;
import com.garrato.view.RoundProgressBar;

public class MusicAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    com.garrato.model.MusicListPresenter dataSource;

    public MusicAdapter(Context context, com.garrato.model.MusicListPresenter dataSource) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.dataSource = dataSource;
        selectedPosition = -1;
    }

    public int getCount() {
        return dataSource.getMusics().size();
    }

    public Object getItem(int position) {
        return dataSource.getMusics().get(position);
    }

    public long getItemId(int position) {
        // Uses the track id, truncated to int, rather than the position.
        return dataSource.getMusic(position).getId().intValue();
    }

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        if (convertView == null) {
            holder = new MusicViewHolder(this);

            convertView = inflater.inflate(R.layout.fragment_music_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.download = (TextView) convertView.findViewById(R.id.tv_download);
            holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }
        Music music = dataSource.getMusic(position);
        // Shown as name and artist joined by two dashes, e.g. Song--Band.
        holder.name.setText(music.getName() + "--" + music.getArtist());
        if (selectedPosition == position) {
            // Both branches set a colour, so a recycled row never keeps the previous row's
            // highlight.
            convertView.setBackgroundColor(context.getResources().getColor(R.color.download_music_select));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.download_music_background));
        }
        // isDownload true means a download was started, so the progress bar replaces the button;
        // both branches set both views, since a recycled row may show either.
        if (music.isDownload()) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.download.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.download.setVisibility(View.VISIBLE);

        }
        // The click listener reads the holder back from the download button's tag
        holder.download.setTag(holder);
        holder.download.setOnClickListener(new MusicDownloadClickListener(this, music));
        return convertView;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
