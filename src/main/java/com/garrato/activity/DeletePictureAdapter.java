/*
 * Supplies one cell per captured frame on the delete-picture screen, using the presenter's
 * config.frameCount as the item count and the position itself as both item and id. Each cell shows
 * a bitmap from presenter.captureFrame, plus a check overlay when the presenter reports that
 * position as checked. Bitmaps made for newly inflated cells are stored in the activity's bitmaps
 * map keyed by position. Recycled cells look in that map before capturing the frame again.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrato.kaka.app.R;

class DeletePictureAdapter extends BaseAdapter {
    final DeletePictureActivity activity;

    DeletePictureAdapter(final DeletePictureActivity activity) {
        super();
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.presenter.config.frameCount;
    }

    public Object getItem(final int position) {
        return position;
    }

    public long getItemId(final int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        DeletePictureViewHolder deletePictureViewHolder;
        if (convertView == null) {
            deletePictureViewHolder = new DeletePictureViewHolder(this.activity);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_deletepicture, parent, false);
            deletePictureViewHolder.preview = (ImageView) convertView.findViewById(R.id.imgView_preview);
            deletePictureViewHolder.checkLayout = convertView.findViewById(R.id.layout_check);
            // A new holder captures its frame at once and records it in activity.bitmaps, so a
            // recycled cell later shown at this position can reuse it.
            deletePictureViewHolder.bitmap = this.activity.presenter.captureFrame(position);
            this.activity.bitmaps.put(position, deletePictureViewHolder.bitmap);
            convertView.setTag(deletePictureViewHolder);
        } else {
            deletePictureViewHolder = (DeletePictureViewHolder) convertView.getTag();
            boolean found = false;
            // Reuse a cached bitmap for this position when one exists
            if (deletePictureViewHolder.bitmap != null) {
                // Linear scan over the cache keys; the value is then read at the matching index i.
                for (int i = 0; i < this.activity.bitmaps.size(); ++i) {
                    if (position == this.activity.bitmaps.keyAt(i)) {
                        deletePictureViewHolder.bitmap = this.activity.bitmaps.valueAt(i);
                        found = true;
                        break;
                    }
                }
            }
            // Reached when the recycled holder had no bitmap or no cache key matched this
            // position; the frame captured here is not put into activity.bitmaps.
            if (!found) {
                deletePictureViewHolder.bitmap = this.activity.presenter.captureFrame(position);
            }
        }
        deletePictureViewHolder.preview.setImageBitmap(deletePictureViewHolder.bitmap);
        // Visibility is set in both branches because a recycled view keeps the overlay state of
        // the position it showed last.
        if (this.activity.presenter.isChecked(position)) {
            deletePictureViewHolder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            deletePictureViewHolder.checkLayout.setVisibility(View.GONE);
        }
        return convertView;
    }
}
