/*
 * Routes a tap in the activity's picture dialog by item position: 0 starts the camera, 1 the
 * album, 2 cancels. The array_takepic entries must follow that order.
 */
package com.app.activity;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener{
	final CameraActivity activity;
	
	DialogClickListener(CameraActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:	activity.cameraPresenter.getPicFromCamera();break;
		case 1: activity.cameraPresenter.getPicFromAlbum();break;
		case 2:dialog.cancel();break;
		default:break;
		}
	}
}
