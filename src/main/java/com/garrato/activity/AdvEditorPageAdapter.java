/*
 * Builds the thumbnail rows of the advanced editor's frame strip, one row per entry of
 * visibleFrames. Each row shows the cached bitmap for its frame. On a cache miss it fetches a
 * preview image from the editor presenter and stores it in frameBitmaps. Each row also shows a
 * one-based number and gets the highlight shape when it is the gallery's selected item.
 */
package com.garrato.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;

/**
 * Frame strip adapter: position indexes visibleFrames, whose entries index frameBitmaps.
 */
class AdvEditorPageAdapter extends BaseAdapter {
    final AdvEditorActivity activity;

    AdvEditorPageAdapter(AdvEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.visibleFrames.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.visibleFrames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the frame index stored in visibleFrames, not the row position.
        return activity.visibleFrames.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvEditorPageViewHolder drawableHolder;
        // A new row is inflated and its views are kept in a holder set as the view's tag; a
        // recycled row reuses that holder, so its views are looked up only once.
        if (convertView == null) {
        	drawableHolder = new AdvEditorPageViewHolder(this);
        	convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_adavnced, null);
        	drawableHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.imgView_advanced_item);
        	drawableHolder.textView = (TextView) convertView
                    .findViewById(R.id.txt_advanced_item);
        	convertView.setTag(drawableHolder);
        } else
        	drawableHolder = (AdvEditorPageViewHolder) convertView.getTag();

        Bitmap bitmap = activity.frameBitmaps.get(activity.visibleFrames
                .get(position));
        // A missing bitmap is loaded from the presenter and written back, so later calls for the
        // same frame reuse it instead of loading it again.
        if (bitmap == null) {
            if (LogUtil.enabled) {
                Log.e("XX", "图片为空!:" + position + " "
                        + activity.visibleFrames.get(position));
            }
            bitmap = activity.editorPresenter.getPreviewImage(activity.visibleFrames
                    .get(position));

            activity.frameBitmaps.set(
                    activity.visibleFrames.get(position), bitmap);
        }
        drawableHolder.imageView.setImageBitmap(bitmap);
        // Numbers are one-based: position 0 shows "1".
        drawableHolder.textView.setText(position + 1 + "");
        // Rows are redrawn on each notifyDataSetChanged, so the highlight follows the gallery
        // selection; all other rows are reset to transparent, because a recycled view may still
        // carry the shape.
        if (position == activity.frameGallery.getSelectedItemPosition()) {
            convertView.setBackgroundResource(R.drawable.filter_select_shape);
        } else {
            convertView.setBackgroundColor(0);
        }
        return convertView;
    }
}
