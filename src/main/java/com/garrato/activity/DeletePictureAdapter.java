package com.garrato.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrato.kaka.app.R;

/**
 * One cell per frame; the item and the id are both the position itself.
 */
class DeletePictureAdapter extends BaseAdapter {
    final DeletePictureActivity activity;

    DeletePictureAdapter(final DeletePictureActivity activity) {
        super();
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.presenter.config.frameCount;
    }

    public Object getItem(final int n) {
        return n;
    }

    public long getItemId(final int n) {
        return n;
    }

    /**
     * A freshly inflated cell loads its bitmap from the presenter and caches it in
     * activity.bitmaps under its position.
     */
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        DeletePictureViewHolder deletePictureViewHolder;
        if (inflate == null) {
            deletePictureViewHolder = new DeletePictureViewHolder(this.activity);
            inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_deletepicture, viewGroup, false);
            deletePictureViewHolder.preview = (ImageView) inflate.findViewById(R.id.imgView_preview);
            deletePictureViewHolder.checkLayout = inflate.findViewById(R.id.layout_check);
            deletePictureViewHolder.bitmap = this.activity.presenter.captureFrame(n);
            this.activity.bitmaps.put(n, deletePictureViewHolder.bitmap);
            inflate.setTag(deletePictureViewHolder);
        } else {
            deletePictureViewHolder = (DeletePictureViewHolder) inflate.getTag();
            boolean b = false;
            // Reuse a cached bitmap for this position when one exists
            if (deletePictureViewHolder.bitmap != null) {
                // Linear scan over the cache keys; the value is then read at the matching index n2.
                for (int n2 = 0; n2 < this.activity.bitmaps.size(); ++n2) {
                    if (n == this.activity.bitmaps.keyAt(n2)) {
                        deletePictureViewHolder.bitmap = (Bitmap) this.activity.bitmaps.valueAt(n2);
                        b = true;
                        break;
                    }
                }
            }
            // On a miss, or when the recycled holder had no bitmap, the bitmap is loaded again;
            // this result is not cached.
            if (!b) {
                deletePictureViewHolder.bitmap = this.activity.presenter.captureFrame(n);
            }
        }
        deletePictureViewHolder.preview.setImageBitmap(deletePictureViewHolder.bitmap);
        // The check overlay uses GONE, so an unselected cell reserves no space for it.
        if (this.activity.presenter.isChecked(n)) {
            deletePictureViewHolder.checkLayout.setVisibility(View.VISIBLE);
        } else {
            deletePictureViewHolder.checkLayout.setVisibility(View.GONE);
        }
        return inflate;
    }
}
