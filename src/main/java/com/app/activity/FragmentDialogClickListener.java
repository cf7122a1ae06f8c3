/*
 * Uses the same position-based dispatch for the fragment's dialog: 0 starts the camera, 1 the
 * album, 2 cancels, and other positions do nothing. The array_takepic order must match this.
 */
package com.app.activity;

import android.content.DialogInterface;

class FragmentDialogClickListener implements DialogInterface.OnClickListener{
	final CameraFragment fragment;
	
	FragmentDialogClickListener(CameraFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:	fragment.cameraPresenter.getPicFromCamera();break;
		case 1: fragment.cameraPresenter.getPicFromAlbum();break;
		case 2:dialog.cancel();break;
		default:break;
		}
	}
}
