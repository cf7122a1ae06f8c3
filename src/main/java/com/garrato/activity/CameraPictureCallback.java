/*
 * When the camera delivers a picture, passes its bytes under the extra key "xx" to
 * PhotoEditActivity, starts that activity, then hides the camera activity's progress.
 */
package com.garrato.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;

class CameraPictureCallback implements PictureCallback {

    final CameraActivity activity;

    CameraPictureCallback(CameraActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
	Intent intent = new Intent();
	intent.putExtra("xx", data);
	intent.setClass(activity, PhotoEditActivity.class);
	activity.startActivity(intent);
	activity.hideProgress();
    }
}
