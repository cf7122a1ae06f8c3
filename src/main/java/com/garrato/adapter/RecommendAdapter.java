/*
 * Shows the videos of a VideoListPresenter as item_recommend cards with cover, author avatar, like
 * icon and like count. A click goes through RecommendClickListener, which records the card's
 * position here, locks further clicks and asks the presenter to play the video; LikeResetRunnable
 * unlocks a second later. updateLike writes like state into the video at that recorded position,
 * so it must come after a click.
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
import com.garrato.model.VideoListPresenter;
import com.garrato.util.AppUtils;
import com.garrato.view.ScaleImageView;

public class RecommendAdapter extends BaseAdapter {
	private Context context;
	VideoListPresenter presenter;
	private ImagePresenter imagePresenter;
	/**
	 * Position of the last clicked card; RecommendClickListener sets it and updateLike reads it.
	 */
	int position;
	// set while a click is being handled, to ignore repeated clicks
	boolean clickLocked = false;

	/**
	 * Changes the video only when the like state or count differs, which avoids needless redraws.
	 * For example, with liked false and 5 likes, updateLike(true, 6) updates and notifies, and a
	 * repeat call does nothing. A null video at that position is skipped.
	 */
	public void updateLike(boolean isLike, int likeNum) {
		VideoB video = presenter.getVideo(position);
		if (video != null && (isLike != video.isLiked() || video.getLike_num() != likeNum)) {
			video.setLiked(isLike);
			video.setLike_num(likeNum);
			notifyDataSetChanged();
		}
	}

	public RecommendAdapter(Context context, VideoListPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
		imagePresenter = new ImagePresenter(-1);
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
		RecommendHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_recommend, null);
			holder = new RecommendHolder(this);
			holder.coverView = (ScaleImageView) convertView.findViewById(R.id.iv_video_cover);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.iv_user_avater);
			holder.avatarView.setBorder(-1, 2);
			holder.likeIconView = (ImageView) convertView.findViewById(R.id.iv_video_like_icon);
			holder.likeCountView = (TextView) convertView.findViewById(R.id.tv_video_like_number);
			convertView.setTag(holder);
		} else {
			holder = (RecommendHolder) convertView.getTag();
		}
		VideoB video = presenter.getVideo(position);
		holder.likeCountView.setText("" + video.getLike_num());
		// The video's own width and height go to the cover view before any image is set on it.
		holder.coverView.setImageWidth(video.getWidth());
		holder.coverView.setImageHeight(video.getHeight());
		// With no bg_color, a random background resource fills the cover. Otherwise the 0x prefix
		// becomes # for Color.parseColor, so 0xFF3366 becomes #FF3366. The cover URL load is then
		// requested into the same view.
		if (TextUtils.isEmpty(video.getBg_color())) {
			holder.coverView.setImageResource(AppUtils.randomBackgroundColor());
		} else {
			holder.coverView.setImageDrawable(new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
		}
		imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.coverView);

		if (video.isLiked()) {
			holder.likeIconView.setImageResource(R.drawable.icon_recommend_like_selected);
		} else {
			holder.likeIconView.setImageResource(R.drawable.icon_recommend_like_normal);
		}
		imagePresenter.displayImageWithCacheable(video.getUser_avatar_url(), holder.avatarView);
		convertView.setOnClickListener(new RecommendClickListener(this, position, video));
		return convertView;
	}

}
