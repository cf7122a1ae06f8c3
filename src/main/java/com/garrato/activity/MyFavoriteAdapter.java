/*
 * Binds MyFavoriteActivity's videos list to item_recommend cells showing a cover sized from the
 * video's dimensions, the uploader's avatar and the like count. Cells are recycled through a
 * MyFavoriteViewHolder in the view tag; each bind paints a placeholder behind the cover, asks the
 * activity's imagePresenter to load the cover and avatar, and attaches a fresh
 * MyFavoriteItemClickListener that carries the position and like icon back to the activity on tap.
 */
package com.garrato.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.VideoB;
import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;
import com.garrato.view.ScaleImageView;

class MyFavoriteAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	final MyFavoriteActivity activity;

	public MyFavoriteAdapter(MyFavoriteActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.videos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyFavoriteViewHolder holder;

		if (convertView == null) {
			holder = new MyFavoriteViewHolder(this);
			convertView = inflater.inflate(R.layout.item_recommend, null);
			holder.cover = (ScaleImageView) convertView.findViewById(R.id.iv_video_cover);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_user_avater);
			holder.avatar.b(-1, 2);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_video_like_icon);
			holder.likeNumber = (TextView) convertView.findViewById(R.id.tv_video_like_number);

			convertView.setTag(holder);
		} else {
			holder = (MyFavoriteViewHolder) convertView.getTag();
		}

		VideoB video = activity.videos.get(position);
		ImageView likeView = holder.likeIcon;
		// The listener is rebuilt on each bind because a recycled cell may now show another
		// position and video.
		convertView.setOnClickListener(new MyFavoriteItemClickListener(this, position, likeView, video));

		holder.cover.setImageWidth(video.getWidth());
		holder.cover.setImageHeight(video.getHeight());
		if (TextUtils.isEmpty(video.getBg_color())) {
            // Without a stored color the cover gets a random background resource; a stored color
            // such as 0xFF3366 becomes #FF3366, the form Color.parseColor accepts.
            holder.cover.setImageResource(AppUtils.randomBackgroundColor());
        } else {
            holder.cover.setImageDrawable(new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
        }
		activity.imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.cover);
		activity.imagePresenter.displayImageWithCacheable(video.getUser_avatar_url(), holder.avatar);

		// Every cell in this list shows the selected like icon, whatever the video's own fields
		// hold.
		holder.likeIcon.setImageResource(R.drawable.icon_recommend_like_selected);
		holder.likeNumber.setText(video.getLike_num() + "");

		return convertView;
	}
}
