/*
 * Lays out the OnlineVideoPresenter's videos as cells with a scaled cover, the uploader's round
 * avatar and a distance label. Each bind hands the cover the video's width and height and paints a
 * background colour on it. It then asks the image loader for the cover and the avatar. Tapping a
 * cell goes to a VideoCellClickListener built for that video.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.VideoB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;
import com.garrato.view.ScaleImageView;

import java.math.BigDecimal;

public class VideoAdapter extends BaseAdapter {
    com.garrato.model.OnlineVideoPresenter dataSource;
    private ImagePresenter imagePresenter;
    private Context context;

    public VideoAdapter(Context context, com.garrato.model.OnlineVideoPresenter dataSource) {
        this.context=context;
        this.dataSource = dataSource;
        imagePresenter = new ImagePresenter(R.drawable.empty_photo);
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; refresh guards only the notify.
        return dataSource.getVideos().size();
    }

    public void refresh() {
        if (dataSource.getVideos() != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return dataSource.getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Distance is given in metres and shown in km with one decimal
    private String formatDistance(double distance){
		String temp = "";
		// Up to 100 m shows as 0.1km, and more than 50000 m shows as the location_too_far string.
		// The rest is divided by 1000 and rounded half up to one decimal: 1250 gives 1.25 and then
		// 1.3km, and 2000 gives 2.0km.
		if(distance<=100){
			temp = "0.1km";
		}else if(distance>50000){
			temp = context.getResources().getString(R.string.location_too_far);
		}else{
			BigDecimal big = new BigDecimal(distance/1000);
			big = big.setScale(1, BigDecimal.ROUND_HALF_UP);
			temp = big.toString() + "km";
		}
		return temp;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recommend, null);
            holder = new VideoViewHolder(this);
            holder.cover = (ScaleImageView) convertView.findViewById(R.id.iv_video_cover);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_user_avater);
            // The white border of width 2 is set once per inflated cell, since it does not vary by
            // video.
            holder.avatar.setBorder(Color.WHITE,2);
            ImageView imageView=(ImageView) convertView.findViewById(R.id.iv_video_like_icon);
            // The icon beside likeCount is switched once to a location icon; likeCount then holds
            // the distance text.
            imageView.setImageResource(R.drawable.icon_home_video_location);
            holder.likeCount = (TextView) convertView.findViewById(R.id.tv_video_like_number);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        VideoB video = dataSource.getVideo(position);
        holder.cover.setImageWidth(video.getWidth());
        holder.cover.setImageHeight(video.getHeight());
        // An empty colour string falls back to a random background. Otherwise a leading 0x becomes
        // #, so 0xFF8800 is parsed as #FF8800. Color.parseColor throws IllegalArgumentException on
        // strings it cannot parse.
        if (TextUtils.isEmpty(video.getBg_color())) {
            holder.cover.setImageResource(AppUtils.randomBackgroundColor());
        } else {
            holder.cover.setImageDrawable(new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
        }
        imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.cover);
        convertView.setOnClickListener(new VideoCellClickListener(this, video));
        holder.likeCount.setText(formatDistance(video.getDistance()));
        imagePresenter.displayImageWithCacheable(video.getUser_avatar_url(), holder.avatar);
        return convertView;
    }
}
