/*
 * Tracks device orientation while the camera is open. Each reading sets the JPEG rotation
 * parameter from the camera's mounting angle and is grouped into 0, 90, 180 or 270. When that
 * group changes, onRotationChanged goes to the controller's callback, with 0 written as 360 around
 * the 0/270 boundary.
 */
package com.garrato.tool.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

import com.app.util.LogUtil;

class OrientationTracker extends OrientationEventListener {

	final CameraController controller;

	public OrientationTracker(CameraController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {

		} else {
			if (controller.camera != null) {
				android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
				// cameraFacing is passed as the camera id here.
				android.hardware.Camera.getCameraInfo(controller.cameraFacing, info);
				// Rounds to the nearest multiple of 90, so 100 becomes 90 and 350 becomes 360. For
				// a back camera mounted at 90, a reading of 100 gives rotation 180.
				int roundedOrientation = (orientation + 45) / 90 * 90;
				int rotation = 0;
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					rotation = (info.orientation - roundedOrientation + 360) % 360;
				} else {
					rotation = (info.orientation + roundedOrientation) % 360;
				}

				Camera.Parameters parameters = controller.camera.getParameters();
				parameters.setRotation(rotation);
				try {
					controller.camera.setParameters(parameters);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// lastAutofocusOrientation only feeds the log below; readings above 180 are
				// compared against 360 instead of 0.
				if (orientation > 180 && controller.lastAutofocusOrientation == 0) {
					controller.lastAutofocusOrientation = 360;
				}
				if (Math.abs(orientation - controller.lastAutofocusOrientation) > 30) {
					LogUtil.debug(controller.tag, "orientation=" + orientation + ", lastAutofocusOrientation=" + controller.lastAutofocusOrientation);
					controller.lastAutofocusOrientation = orientation;
				}
				// Groups: 46..135 is 90, 136..225 is 180, 226..315 is 270, and everything else is
				// 0.
				int nrot = 0;
				if (orientation > 315 && orientation <= 45) {
					nrot = 0;
				} else if (orientation > 45 && orientation <= 135) {
					nrot = 90;
				} else if (orientation > 135 && orientation <= 225) {
					nrot = 180;
				} else if (orientation > 225 && orientation <= 315) {
					nrot = 270;
				} else {
					nrot = 0;
				}
				if (nrot == 0 && controller.lastOrientation == 360) {
					controller.lastOrientation = 0;
				}
				// Keeps a step across 0 at 90 degrees: going from 270 to 0 turns nrot into 360,
				// and going from 0 to 270 turns lastOrientation into 360. A stored 360 is reset to
				// 0 on the next 0 reading without an extra callback.
				if ((nrot == 0 || controller.lastOrientation == 0)
						&& Math.abs(nrot - controller.lastOrientation) > 180) {
					if (nrot == 0) {
						nrot = 360;
					}
					if (controller.lastOrientation == 0) {
						controller.lastOrientation = 360;
					}
				}
				if (nrot != controller.lastOrientation) {
					// fromDegrees and toDegrees are only logged.
					int fromDegrees = 360 - controller.lastOrientation;
					int toDegrees = 360 - nrot;
					LogUtil.info(controller.tag, "fromDegress=" + fromDegrees + ", toDegrees=" + toDegrees);
					controller.callback.onRotationChanged(nrot);
					controller.lastOrientation = nrot;
				}
			}
		}
	}

}
