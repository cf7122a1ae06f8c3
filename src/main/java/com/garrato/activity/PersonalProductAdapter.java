/*
 * Binds PersonalActivity's productionVideos list to item_product_preview cells, the layout
 * MyWorkAdapter also uses, recycling each through a PersonalProductViewHolder stored as the view's
 * tag. Every bind sizes the preview from the video's width and height, paints a background,
 * requests the cover image from the activity's imagePresenter and then installs a
 * PersonalProductItemClickListener bound to this position.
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

class PersonalProductAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	final PersonalActivity activity;

	public PersonalProductAdapter(PersonalActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.productionVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.productionVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonalProductViewHolder holder;
		// Only a freshly inflated cell runs the findViewById lookup; recycled cells reuse the
		// cached preview from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_product_preview, null);
			holder = new PersonalProductViewHolder(this);
			holder.preview = (ScaleImageView) convertView.findViewById(R.id.imgView_product_preview);

			convertView.setTag(holder);
		} else {
			holder = (PersonalProductViewHolder) convertView.getTag();
		}

		VideoB video = activity.productionVideos.get(position);
		// These are set on every bind, since a recycled cell still holds the previous video's
		// dimensions.
		holder.preview.setImageWidth(video.getWidth());
		holder.preview.setImageHeight(video.getHeight());
		if (TextUtils.isEmpty(video.getBg_color())) {
            // A null or empty bg_color falls back to a random background resource.
            holder.preview.setImageResource(AppUtils.randomBackgroundColor());
        } else {
            // bg_color is in # form, such as #FF3366, or in 0x form, which is rewritten to # form
            // here. Color.parseColor throws IllegalArgumentException on other input.
            holder.preview.setImageDrawable(
                    new ColorDrawable(Color.parseColor(video.getBg_color().replaceFirst("0x", "#"))));
        }
		activity.imagePresenter.displayImageWithCacheable(video.getCover_url(), holder.preview);
		convertView.setOnClickListener(new PersonalProductItemClickListener(this, position, video));
		return convertView;
	}
}
