/*
 * Shows videos from a FollowedVideoListPresenter as cards that reuse the item_recommend layout,
 * and reads the count and the items from the presenter. The like icon is hidden, and the
 * like-count text view shows how long ago each video was created instead. Each bind sets the cover
 * size, a background, the cover and avatar images, and a VideoClickListener that asks the
 * presenter to play the video.
 */
package com.garrato.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.VideoB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.model.FollowedVideoListPresenter;
import com.garrato.util.AppUtils;
import com.garrato.view.ScaleImageView;

public class VideoGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	FollowedVideoListPresenter presenter;
	private ImagePresenter imagePresenter;

	public VideoGridAdapter(Context context, FollowedVideoListPresenter presenter) {
		this.inflater = LayoutInflater.from(context);
		this.presenter = presenter;
		// Images load through an ImagePresenter built with empty_photo.
		imagePresenter = new ImagePresenter(R.drawable.empty_photo);
	}

	@Override
	public int getCount() {
		return presenter.getVideos().size();
	}

	/**
	 * Notifies for any non-null list, empty included.
	 */
	public void refresh() {
		if (presenter.getVideos() != null) {
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		return presenter.getVideo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoGridHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_recommend, null);
			holder = new VideoGridHolder(this);
			holder.coverView = (ScaleImageView) convertView.findViewById(R.id.iv_video_cover);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_user_avater);
			holder.avatarView.setBorder(-1, 2);
			// Not kept in the holder: it is hidden once when the row is inflated and stays hidden
			// when the row is recycled.
			View likeIconView = convertView.findViewById(R.id.iv_video_like_icon);
			likeIconView.setVisibility(View.GONE);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.tv_video_like_number);
			convertView.setTag(holder);
		} else {
			holder = (VideoGridHolder) convertView.getTag();
		}
		VideoB video = presenter.getVideo(position);
		holder.coverView.setImageWidth(video.getWidth());
		holder.coverView.setImageHeight(video.getHeight());
		// An empty bg_color falls back to a random background resource. Otherwise 0x becomes # for
		// Color.parseColor, so 0x336699 becomes #336699.
		if (TextUtils.isEmpty(video.getBg_color())) {
			holder.coverView.setImageResource(AppUtils.randomBackgroundColor());
		} else {
			holder.coverView.setImageDrawable(new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
		}
		imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.coverView);
		convertView.setOnClickListener(new VideoClickListener(this, video));
		// A created_at of 0 clears the text, so a recycled card does not keep the previous video's
		// time.
		if (video.getCreated_at() != 0) {
			holder.likeCountView.setText(AppUtils.formatTimeAgo((long) video.getCreated_at()));
		} else {
			holder.likeCountView.setText("");
		}
		imagePresenter.displayImageWithCacheable(video.getUser_avatar_url(), holder.avatarView);
		return convertView;
	}

}
