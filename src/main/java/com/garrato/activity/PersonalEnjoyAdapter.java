/*
 * Binds PersonalActivity's enjoyVideos list to item_enjoy_preview cells, each a single
 * ScaleImageView recycled through a PersonalEnjoyViewHolder in the view tag. The click listener is
 * attached before the image is set up, and each bind resizes the preview to the video, paints a
 * placeholder and requests the cover through the activity's imagePresenter.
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

import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;
import com.garrato.view.ScaleImageView;

class PersonalEnjoyAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	final PersonalActivity activity;

	public PersonalEnjoyAdapter(PersonalActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.enjoyVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.enjoyVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalEnjoyViewHolder holder;
		if (convertView == null) {
			holder = new PersonalEnjoyViewHolder(this);
			convertView = inflater.inflate(R.layout.item_enjoy_preview, null);
			holder.preview = (ScaleImageView) convertView.findViewById(R.id.imgView_enjoy_preview);
			convertView.setTag(holder);
		} else {
			holder = (PersonalEnjoyViewHolder) convertView.getTag();
		}

		VideoB video = activity.enjoyVideos.get(position);
		// A new listener per bind keeps the tapped position and video in step with whatever this
		// recycled cell now shows.
		convertView.setOnClickListener(new PersonalEnjoyItemClickListener(this, position, video));
		holder.preview.setImageWidth(video.getWidth());
		holder.preview.setImageHeight(video.getHeight());
		if (TextUtils.isEmpty(video.getBg_color())) {
            holder.preview.setImageResource(AppUtils.randomBackgroundColor());
        } else {
            // bg_color may arrive as #RRGGBB or with a 0x prefix; replaceFirst rewrites the prefix
            // so Color.parseColor, which throws IllegalArgumentException on unknown formats, can
            // read it.
            holder.preview.setImageDrawable(new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
        }
		activity.imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.preview);
		return convertView;
	}
}
