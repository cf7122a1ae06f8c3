/*
 * Callback contract through which camera code reports orientation, preview size, preparation
 * state, rotation, preview and capture lifecycle, release and integer error codes.
 */
package com.garrato.tool.camera;

import android.hardware.Camera;

public interface CameraListener {
	void onOrientationChanged(int angle);
	void onPreviewSizeChanged(Camera.Size size);
	void onStateChanged(boolean prepared);
	void onRotationChanged(int angle);
	void onPreviewStarted();
	void onPreviewStopped();
	void onCaptureStarted();
	void onRelease();
	void onErrorCode(int code);
}
