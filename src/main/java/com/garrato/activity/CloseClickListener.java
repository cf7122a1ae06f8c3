/*
 * Closes the video-selection activity by calling finish on it when the view is clicked.
 */
package com.garrato.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SelectVideoActivity activity;

	CloseClickListener(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    	this.activity.finish();
    }
}
