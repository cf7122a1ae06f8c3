/*
 * Feeds the user centre's liked-video grid from the activity's enjoyVideos list, which getCount,
 * getItem and getView read directly. Each row is one ScaleImageView kept in an EnjoyPreviewHolder.
 * getView passes the video's size to the image view, fills it with a background colour and
 * requests the cover image. It then attaches a VideoClickListener that opens that video.
 */
package com.garrato.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;
import com.garrato.view.ScaleImageView;

class EnjoyPreviewAdapter extends BaseAdapter {
    final UserCenterActivity activity;
    private LayoutInflater inflater;

    public EnjoyPreviewAdapter(UserCenterActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.activity.enjoyVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.enjoyVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        EnjoyPreviewHolder holder;
        if (view == null) {
            holder = new EnjoyPreviewHolder(this);
            view = this.inflater.inflate(R.layout.item_enjoy_preview, null);
            holder.previewImage = (ScaleImageView) view.findViewById(R.id.imgView_enjoy_preview);
            view.setTag(holder);
        } else {
            holder = (EnjoyPreviewHolder) view.getTag();
        }
        VideoB videoB = this.activity.enjoyVideos.get(index);
        view.setOnClickListener(new VideoClickListener(this, videoB));

        holder.previewImage.setImageWidth(videoB.getWidth());
        holder.previewImage.setImageHeight(videoB.getHeight());
        // With no bg_color, a random colour resource from AppUtils is used. Otherwise the 0x
        // prefix becomes # for Color.parseColor, so 0xFF3366 is parsed as #FF3366. A value that
        // parseColor rejects throws IllegalArgumentException.
        if (TextUtils.isEmpty(videoB.getBg_color())) {
            holder.previewImage.setImageResource(AppUtils.randomBackgroundColor());
        } else {
            holder.previewImage.setImageDrawable(new ColorDrawable(Color.parseColor(videoB.getBg_color().replaceFirst("0x", "#"))));
        }

        // The colour fill is set before this request, so the recycled view no longer shows the
        // previous row's picture when the cover is asked for.
        this.activity.imagePresenter.displayImageWithCacheable(videoB.getCover_url(), holder.previewImage);
        return view;
    }
}
