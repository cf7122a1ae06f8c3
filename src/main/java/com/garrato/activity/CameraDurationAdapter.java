/*
 * Supplies the camera's duration picker with one row per entry of BrushResources.CAMERA_DURATIONS,
 * each shown as the number followed by the camera_second string.
 */
package com.garrato.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrato.kaka.app.R;
import com.garrato.util.BrushResources;

class CameraDurationAdapter extends BaseAdapter {

    final CameraActivity activity;

    CameraDurationAdapter(CameraActivity activity) {
	this.activity = activity;
    }

    @Override
    public int getCount() {
	return BrushResources.CAMERA_DURATIONS.length;
    }

    @Override
    public Object getItem(int position) {
	return BrushResources.CAMERA_DURATIONS[position];
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	View view = null;
	TextView textView;

	// With no holder in use, the text view is looked up again on every bind, including for
	// recycled rows.
	if (convertView == null) {
	    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_gallery, null);
	    textView = (TextView) view.findViewById(R.id.txt_duration);
	} else {
	    view = convertView;
	    textView = (TextView) convertView.findViewById(R.id.txt_duration);
	}

	// getItem returns the number boxed, so for a value of 10 the concatenation gives "10" followed
	// by the second label.
	String text = getItem(position) + activity.getResString(R.string.camera_second);
	textView.setText(text);
	return view;
    }
}
