/*
 * Handles the activity popup's camera, album and cancel buttons by comparing the clicked view with
 * the stored button references, then closing the popup.
 */
package com.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

class PopupMenuClickListener implements View.OnClickListener{
	
	final CameraActivity activity;
	
	private final Button 	btnCamera;
	private final Button 	btnAlbum;
	private final Button 	btnCancel;
	private final PopupWindow popWindow;
	
	PopupMenuClickListener(CameraActivity activity,Button btnCamera,Button btnAlbum,Button btnCancel,PopupWindow popWindow){
		this.activity = activity;
		this.btnCamera = btnCamera;
		this.btnAlbum = btnAlbum;
		this.btnCancel = btnCancel;
		this.popWindow = popWindow;
	}
	
	@Override
	public void onClick(View v) {
		if (v == btnCamera) {
			activity.cameraPresenter.getPicFromCamera();
		} else if (v == btnAlbum) {
			activity.cameraPresenter.getPicFromAlbum();
		}
		// Reached on every click, so Cancel, which matches no branch, simply closes the popup.
		popWindow.dismiss();
	}
	
	
}
