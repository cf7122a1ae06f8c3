/*
 * Closes the image selection screen on any click of the view it is attached to.
 */
package com.garrato.activity;

import android.view.View;

class SelectImageCloseListener implements View.OnClickListener {
	
	
	final SelectImageActivity activity;

	
	SelectImageCloseListener(SelectImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();
	}
	
	

}
