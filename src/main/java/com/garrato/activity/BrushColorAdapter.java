/*
 * Feeds the brush color picker, one item per entry of BrushResources.colors, with the position as
 * the item id. Each item is a circular image filled with that color resource, given a 4/4 border
 * and a fixed 40 dp square size. AdvEditorItemSelectedListener reads the same array by position,
 * so the order of the array decides which color each item picks.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.app.widget.CircleImageView;
import com.garrato.kaka.app.R;
import com.garrato.util.AppUtils;

class BrushColorAdapter extends BaseAdapter {
    final AdvEditorActivity activity;

    BrushColorAdapter(AdvEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return com.garrato.util.BrushResources.colors.length;
    }

    @Override
    public Object getItem(int position) {
        return com.garrato.util.BrushResources.colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleImageView view;
        // Both branches look up the CircleImageView, but only a null convertView is inflated
        // first; recycled views skip inflation and still get their border, size and color set
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_brush, null);
            view = (CircleImageView) convertView
                    .findViewById(R.id.imgView);
        } else {
            view = (CircleImageView) convertView
                    .findViewById(R.id.imgView);
        }
        view.setBorder(4, 4);
        view.setLayoutParams(new FrameLayout.LayoutParams(AppUtils.dp2px(activity, 40.0F), AppUtils.dp2px(activity, 40.0F)));
        view.setImageResource(com.garrato.util.BrushResources.colors[position]);
        return convertView;
    }
}
