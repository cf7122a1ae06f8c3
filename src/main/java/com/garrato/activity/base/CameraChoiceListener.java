/*
 * Maps the pick dialog's item index to an action: 0 uses the camera and 1 uses the album through
 * the presenter, 2 cancels the dialog, and any other index does nothing.
 */
package com.garrato.activity.base;

import android.content.DialogInterface;

class CameraChoiceListener implements DialogInterface.OnClickListener {
	final DrawerCameraActivity activity;

	CameraChoiceListener(final DrawerCameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int option) {
		switch (option) {
		case 0:
			this.activity.presenter.getPicFromCamera();
			break;
		case 1:
			this.activity.presenter.getPicFromAlbum();
			break;
		case 2:
			dialog.cancel();
			break;
		}
	}
}
