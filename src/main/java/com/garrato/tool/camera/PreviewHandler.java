/*
 * Runs controller actions on the handler's thread: message 2 restarts recording, and message 3,
 * posted by RecordThread after saving, reports that preview stopped.
 */
package com.garrato.tool.camera;

import android.os.Handler;
import android.os.Message;

class PreviewHandler extends Handler {

	final CameraController controller;

	PreviewHandler(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			controller.restartRecording();
		} else if (msg.what == 3) {
			controller.callback.onPreviewStopped();
		}
	}
}
