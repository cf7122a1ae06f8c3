/*
 * Moves from image selection to preview once enough images are chosen. It packs the selected
 * paths, the video path and fileType 4 into a PreviewForm. It then starts PreviewActivity for a
 * result with request code 9.
 */
package com.garrato.activity;

import android.view.View;

import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;

import java.io.File;

class SelectImageNextListener implements View.OnClickListener {
	

	final SelectImageActivity activity;

	
	
	SelectImageNextListener(SelectImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		int size = activity.adapter.selectedPaths.size();
		// At least two images are needed; with one selected, only the toast appears.
		if (size <= 1) {
			activity.showToast(R.string.select_image_at_least_a_picture);
		} else {

			activity.showProgress(R.string.loading);

			PreviewForm form = new PreviewForm();
			form.video = VideoPaths.getVideoPath();
			form.fileType = 4;
			
			// Only the first selected path is checked on disk. If it is missing, the progress is
			// hidden and the toast names that path.
			File checkExists = new File(activity.adapter.selectedPaths.get(0));
			
			if (!checkExists.exists()) {
				
				activity.showToast(activity.getString(R.string.select_image_picture_do_not_exist, activity.adapter.selectedPaths.get(0)));
				activity.hideProgress();
			}else {
				
				form.albumPath = activity.adapter.selectedPaths.toArray(new String[size]);
				activity.goToForResult(PreviewActivity.class, form, 9);
			}
			
		}
	}

}
