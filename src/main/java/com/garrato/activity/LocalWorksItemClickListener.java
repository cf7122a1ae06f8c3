/*
 * Handles taps on local work cells in two modes chosen by whether LocalWorksActivity's delete bar
 * is visible: in delete mode a tap toggles the cell's check mark and the work's membership in
 * selectedWorks; otherwise it builds a PreviewForm and opens LocalPlayActivity.
 */
package com.garrato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garrato.beans.UploadBean;
import com.garrato.param.PreviewForm;

class LocalWorksItemClickListener implements AdapterView.OnItemClickListener {
	final LocalWorksActivity activity;
	
	LocalWorksItemClickListener(LocalWorksActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
        if (activity.deleteLayout.getVisibility() == View.VISIBLE) {
            LocalWorksViewHolder viewHolder = (LocalWorksViewHolder) view.getTag();
            // The check view's visibility is the toggle state, so it and selectedWorks change
            // together; LocalWorksAdapter re-derives the mark from selectedWorks on the next bind.
            if (viewHolder.checkView.getVisibility() == View.VISIBLE) {
                viewHolder.checkView.setVisibility(View.GONE);
                activity.selectedWorks.remove(activity.works.get(position));
            } else {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                activity.selectedWorks.add(activity.works.get(position));
            }
        } else {
            UploadBean bean = activity.works.get(position);
            PreviewForm form = new PreviewForm();
            form.video = bean.getDescription();
            int[] percent = activity.presenter.getVideoSize(form.video);
            form.height = percent[0];
            form.width = percent[1];
            form.duration = bean.getUpdatedAt();
            form.flagged = true;
            form.fileType = 2;
            activity.goTo(LocalPlayActivity.class, form);
        }
	}
}
