/*
 * Dispatches clicks on LocalWorksActivity's buttons: the top-left view closes the screen, the
 * delete button swaps the menu bar for the delete bar with slide animations, and cancel and delete
 * hand off to exitEditMode and deleteSelected.
 */
package com.garrato.activity;

import android.view.View;

import com.garrato.kaka.app.R;

class LocalWorksClickListener implements View.OnClickListener {
	final LocalWorksActivity activity;
	
	LocalWorksClickListener(LocalWorksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_top_left:
            activity.finish();
            break;
        case R.id.btn_toDelete:
            // check if have recordings.
            if (null == activity.works || activity.works.size() <= 0) {
                activity.showToast(R.string.local_video_empty);
                return;
            }

            activity.menuLayout.setVisibility(View.GONE);
            activity.menuLayout.startAnimation(activity.slideOutAnim);

            activity.deleteLayout.setVisibility(View.VISIBLE);
            activity.deleteLayout.startAnimation(activity.slideInAnim);
            break;
        case R.id.btn_cancel:
            activity.exitEditMode();
            break;
        case R.id.btn_delete:
            activity.deleteSelected();
            break;
        default:
            break;
        }		
	}
}
