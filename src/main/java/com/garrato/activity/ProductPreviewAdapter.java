/*
 * Feeds the user centre's own-video grid from the activity's productionVideos list, which the
 * count, item and row lookups read directly. Each row is one ScaleImageView kept in a
 * ScaleImageHolder. getView passes the video's width and height to it, fills a background colour
 * and requests the cover image. It then sets a ProductPlayClickListener that carries the current
 * video.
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

class ProductPreviewAdapter extends BaseAdapter {
    final UserCenterActivity activity;
    private LayoutInflater inflater = null;

    public ProductPreviewAdapter(UserCenterActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return this.activity.productionVideos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.activity.productionVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ScaleImageHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_product_preview, null);
            holder = new ScaleImageHolder(this);

            holder.imageView = (ScaleImageView) view.findViewById(R.id.imgView_product_preview);
            view.setTag(holder);
        } else {
            holder = (ScaleImageHolder) view.getTag();
        }

        VideoB video = this.activity.productionVideos.get(index);
        holder.imageView.setImageWidth(video.getWidth());
        holder.imageView.setImageHeight(video.getHeight());
        // With no bg_color, a random colour resource is used. Otherwise 0x becomes #, so 0x33AACC
        // is parsed as #33AACC. A value that parseColor rejects throws IllegalArgumentException.
        if (TextUtils.isEmpty(video.getBg_color())) {
            holder.imageView.setImageResource(AppUtils.randomBackgroundColor());
        } else {
            holder.imageView.setImageDrawable(new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
        }

        this.activity.imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.imageView);

        // Replaced on every bind, so a recycled row acts on the video it now shows.
        view.setOnClickListener(new ProductPlayClickListener(this, video));
        return view;
    }
}
