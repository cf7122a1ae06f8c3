/*
 * Handles clicks inside PlayVideoActivity's report popup: a click on the popup's button deletes
 * the video when its owner is the current user and otherwise reports it, and every click, on the
 * button or elsewhere, dismisses the popup.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.app.model.protocol.bean.ReportVideoType;

import java.util.List;

class PlayVideoReportClickListener implements View.OnClickListener {
	final PlayVideoActivity activity;
	
	private final View anchorView;
	private final PopupWindow popup;
	private final List reportTypes;
	private final Button button;
	
	 PlayVideoReportClickListener(PlayVideoActivity activity, Button button, List 
	        reportTypes, View anchorView, PopupWindow popupWindow) {
		this.activity = activity;
		this.button = button;
		this.reportTypes = reportTypes;
		this.anchorView = anchorView;
		this.popup = popupWindow;
	}
	
	@Override
	public void onClick(View v) {
        if (v == button) {
            if (activity.presenter.isCurrentUser(activity.video.getUser_id())) {
                // 删除视频
                activity.presenter.deleteVideo(String.valueOf(activity.video.getId()));

            } else {
                // Reports with the first entry's type id; reportTypes must hold at least one
                // ReportVideoType.
                activity.presenter.reportVideo(((ReportVideoType) reportTypes.get(0)).getType_id());
            }
        }
        popup.dismiss();
	}
}
