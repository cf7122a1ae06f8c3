/*
 * Shows SelectVideoActivity's videoList as rows with a thumbnail and a length label, reusing views
 * through a VideoItemHolder. Thumbnails are requested from the activity's presenter at the
 * activity's thumbWidth and thumbHeight. A request is made only when a holder is bound to a
 * different position than the last time.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrato.beans.UploadBean;
import com.garrato.kaka.app.R;

/**
 * 添加视频界面列表适配器
 *
 */
class VideoListAdapter extends BaseAdapter {
    final SelectVideoActivity activity;
    private LayoutInflater inflater;

    public VideoListAdapter(SelectVideoActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.activity.videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        UploadBean video = this.activity.videoList.get(index);

        VideoItemHolder holder;
        if (view == null) {
            holder = new VideoItemHolder(this);
            view = this.inflater.inflate(R.layout.item_selectvideo, parent, false);
            holder.previewImage = (ImageView) view.findViewById(R.id.imgView_preview);
            holder.lengthText = (TextView) view.findViewById(R.id.txt_length_of_the_video);
            view.setTag(holder);
        } else {
            holder = (VideoItemHolder) view.getTag();
        }

        // The reload decision uses the position alone. A recycled row that now shows another index
        // gets the placeholder and a new request, with the image tagged with the description it
        // was requested for. A rebind at the same index keeps the current image.
        if (holder.boundPosition != index) {
            holder.previewImage.setImageResource(R.drawable.test_preview);
            holder.previewImage.setTag(video.getDescription());
            this.activity.presenter.loadThumbnail(holder.previewImage, video.getDescription(), this.activity.thumbWidth, this.activity.thumbHeight);
            holder.boundPosition = index;
        }

        // getUpdatedAt is split into whole minutes and leftover seconds with no zero padding, so
        // 125,000 is shown as "2 : 5".
        long minute = video.getUpdatedAt() / 1000L / 60L;
        long sec = video.getUpdatedAt() / 1000L % 60L;
        holder.lengthText.setText(minute + " : "+ sec);

        return view;
    }
}
