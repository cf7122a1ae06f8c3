/*
 * Dispatches taps from the camera popup by comparing the clicked view with the four button
 * references it was built with. Camera and album go to the presenter, normal goes to the
 * activity's onNormalPictureSelected, and cancel does nothing.
 */
package com.garrato.activity.base;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

class CameraPopupClickListener implements View.OnClickListener {
	final DrawerCameraActivity activity;
	private final Button cameraButton;
	private final Button albumButton;
	private final Button cancelButton;
	private final Button normalButton;
	private final PopupWindow popupWindow;

	CameraPopupClickListener(final DrawerCameraActivity cameraActivity,
			final Button cameraButton, final Button albumButton,
			final Button cancelButton, final Button normalButton,
			final PopupWindow popupWindow) {
		this.activity = cameraActivity;
		this.cameraButton = cameraButton;
		this.albumButton = albumButton;
		this.cancelButton = cancelButton;
		this.normalButton = normalButton;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(final View view) {
		if (view == this.cameraButton) {
			this.activity.presenter.getPicFromCamera();
		} else if (view == this.albumButton) {
			this.activity.presenter.getPicFromAlbum();
		} else if (view == this.cancelButton) {
			// cancel only closes the menu

		} else if (view == this.normalButton) {
			this.activity.onNormalPictureSelected();
		}
		// Runs after every branch, including a view that matches none of the buttons, so each tap
		// closes the menu.
		this.popupWindow.dismiss();
	}
}
