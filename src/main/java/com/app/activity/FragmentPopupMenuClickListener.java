/*
 * Handles the four buttons of the fragment's popup menu. It identifies the tapped button by
 * reference comparison and dismisses the popup after handling it.
 */
package com.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

class FragmentPopupMenuClickListener implements View.OnClickListener{
	
	final CameraFragment fragment;
	
	private final Button btnCamera;
	private final Button btnAlbum;
	private final Button btnCancel;
	private final Button btnNormal;
	private final PopupWindow popWindow;
	
	FragmentPopupMenuClickListener(CameraFragment fragment,Button btnCamera,Button btnAlbum,Button btnCancel,Button btnNormal,PopupWindow popWindow){
		this.fragment = fragment;
		this.btnCamera = btnCamera;
		this.btnAlbum = btnAlbum;
		this.btnCancel = btnCancel;
		this.btnNormal = btnNormal;
		this.popWindow = popWindow;
	}
	
	@Override
	public void onClick(View v) {
		if (v == btnCamera) {
			fragment.cameraPresenter.getPicFromCamera();
		} else if (v == btnAlbum) {
			fragment.cameraPresenter.getPicFromAlbum();
		} else if(v == btnCancel){
			
		} else if(v == btnNormal){
			fragment.setNormalImage();
		}
		// Runs for every button, so Cancel needs no action of its own, and the popup also closes
		// after the camera, album or normal choice.
		popWindow.dismiss();
	}
	
	
}
