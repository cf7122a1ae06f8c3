/*
 * Feeds LocalWorksActivity's works list into a grid, one item_localwork cell per UploadBean,
 * recycling cells through a LocalWorksViewHolder kept in each view's tag. Thumbnails are requested
 * from the activity's presenter only when a cell moves to a new position or its image tag names a
 * different description, and the check mark follows the activity's selectedWorks on every bind.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrato.beans.UploadBean;
import com.garrato.kaka.app.R;

class LocalWorksAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final LocalWorksActivity activity;

	public LocalWorksAdapter(LocalWorksActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return activity.works.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    LocalWorksViewHolder holder;
		if (null == convertView) {
			holder = new LocalWorksViewHolder(activity);
			convertView = inflater.inflate(R.layout.item_localwork, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_preview);
			holder.checkView = convertView.findViewById(R.id.rl_check);
			convertView.setTag(holder);
		} else {
		    holder = (LocalWorksViewHolder) convertView.getTag();
		}

		final UploadBean work = activity.works.get(position);
		// A recycled holder already at this position whose tag is null or equals the description
		// keeps its thumbnail; a new holder starts at position -1, so its first bind always loads.
		if (holder.position != position
		        || (null != holder.image.getTag() && !holder.image.getTag().equals(work.getDescription()))) {
            holder.image.setImageResource(R.drawable.test_preview);
		    holder.image.setTag(work.getDescription());
		    activity.presenter.loadThumbnail(holder.image, work.getDescription(), activity.menuHeight, activity.deleteMenuHeight);
		    holder.position = position;
		}

		if (activity.selectedWorks.contains(work)) {
		    holder.checkView.setVisibility(View.VISIBLE);
		} else {
		    holder.checkView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
