/*
 * Reacts to a duration chosen in the camera picker: 10 turns high quality off, 20 turns it on and
 * any other value is logged as an error. It also shows the chosen row's text in yellow with its
 * dot visible, and restores the previously highlighted row, which it remembers in its fields.
 */
package com.garrato.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.garrato.util.BrushResources;

class CameraDurationSelectedListener implements OnItemSelectedListener {

    final CameraActivity activity;
    // 当前选中的条目TXT
    private TextView selectedText;
    // 当前选中的条目Dot
    private View selectedDot;

    CameraDurationSelectedListener(CameraActivity activity) {
	this.activity = activity;
	this.selectedText = null;
	this.selectedDot = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	// A null view skips both the quality change and the highlight.
	if (view != null) {
	    switch (BrushResources.CAMERA_DURATIONS[position]) {
	    case 10:
		activity.cameraPresenter.setHighQuality(false);
		break;
	    case 20:
		activity.cameraPresenter.setHighQuality(true);
		break;
	    default:
		LogUtil.error("XX", "拍摄时长错误!");
		break;
	    }

	    TextView txtView = (TextView) view.findViewById(R.id.txt_duration);
	    txtView.setTextColor(Color.parseColor("#fff600"));

	    View viewDot = view.findViewById(R.id.view_duration_dot);
	    viewDot.setVisibility(View.VISIBLE);

	    // The previous row is reset only when it is a different view, so reselecting a row, or a
	    // recycled view that now shows the new row, keeps its highlight.
	    if (this.selectedText != null && this.selectedText != txtView) {
		this.selectedText.setTextColor(Color.WHITE);
	    }
	    if (this.selectedDot != null && this.selectedDot != viewDot) {
		this.selectedDot.setVisibility(View.INVISIBLE);
	    }
	    this.selectedText = txtView;
	    this.selectedDot = viewDot;
	}
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
