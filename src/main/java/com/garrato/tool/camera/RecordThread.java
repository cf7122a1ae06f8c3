/*
 * Saves and releases the shared KaKaBuffer on its own thread, then posts message 3 so the stop is
 * reported through PreviewHandler.
 */
package com.garrato.tool.camera;

class RecordThread extends Thread {

	final CameraController controller;

	RecordThread(CameraController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.buffer.saveFile();
		controller.buffer.release();
		controller.handler.sendEmptyMessage(3);
	}
}
