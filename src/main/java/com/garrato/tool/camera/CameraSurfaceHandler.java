/*
 * Connects the controller's camera to its SurfaceView. startPreview and stopPreview attach the
 * surface, start or stop preview, and run a FocusHelper for each preview session; a change in
 * surface size restarts preview. Touches on the back camera become a focus and metering area in
 * the camera's -1000..1000 coordinate space, followed by autofocus.
 */
package com.garrato.tool.camera;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.app.util.LogUtil;

import java.util.Arrays;
import java.util.List;

class CameraSurfaceHandler implements SurfaceHolder.Callback, View.OnTouchListener {

	final CameraController controller;
	private SurfaceHolder holder;

	public CameraSurfaceHandler(CameraController controller) {
		this.controller = controller;
		// Requires controller.surfaceView to be set beforehand.
		holder = this.controller.surfaceView.getHolder();
		holder.addCallback(this);
		holder.setKeepScreenOn(true);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.controller.surfaceView.setOnTouchListener(this);
	}

	public void startPreview() {
		try {
			if (controller.camera != null) {
				controller.camera.setPreviewDisplay(holder);
				// The display orientation is fixed at 90 degrees, and the axis swap in focusAt
				// depends on it.
				controller.camera.setDisplayOrientation(90);
				controller.camera.startPreview();
				// A new FocusHelper is created for each preview start; stopPreview stops the
				// current one.
				controller.focusHelper = new FocusHelper(controller.camera);
				controller.focusHelper.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopPreview() {
		try {
			if (controller.camera != null) {
				controller.camera.setPreviewCallback(null);
				controller.camera.stopPreview();
				controller.focusHelper.stop();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null) {

		} else {
			// Restarted so that the camera picks up the new surface.
			stopPreview();
			startPreview();
			if (LogUtil.enabled) {
				LogUtil.debug("XX", "surfaceChanged:" + width + "," + height);
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Touches on the front camera are ignored and return false.
		if (controller.cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
			float x = event.getX();
			float y = event.getY();
			controller.activity.showFocusAt(x, y);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Returns true only when a focus area was applied.
				result = focusAt((int) x, (int) y);
			} else {
				controller.camera.autoFocus(null);
			}

		}
		return result;
	}

	@SuppressLint("NewApi")
	private boolean focusAt(int x, int y) {

		// With the display rotated 90 degrees, touch y maps to the camera's x axis and touch x to
		// an inverted camera y. For example, on a 1080x1920 view a touch at (540, 960) gives tX =
		// 1000 - 1000 = 0 and tY = 1000 - 1000 = 0, the centre.
		int tX = (int) (2000 * y / (float) controller.surfaceView.getHeight());
		int tY = (int) (2000 * x / (float) controller.surfaceView.getWidth());
		tX -= 1000;
		tY = 1000 - tY;

		// A 200x200 area around the point is shifted back inside -1000..1000. A touch at y=0 gives
		// left -1100, which is moved by 100 to span -1000..-800.
		Rect r = new Rect(tX - 100, tY - 100, tX + 100, tY + 100);
		if (r.left < -1000) {
			r.offset(-1000 - r.left, 0);
		}
		if (r.right > 1000) {
			r.offset(1000 - r.right, 0);
		}
		if (r.top < -1000) {
			r.offset(0, -1000 - r.top);
		}
		if (r.bottom > 1000) {
			r.offset(0, 1000 - r.bottom);
		}
		if (LogUtil.enabled) {
			LogUtil.debug("XX", "touchFocus: " + r.toShortString());
		}

		try {
			Camera.Parameters p = controller.camera.getParameters();
			// Cameras without focus areas, or in a mode other than auto or macro, only run a plain
			// autofocus and return false.
			if (p.getMaxNumFocusAreas() <= 0) {
				controller.focusHelper.autoFocus();
				return false;
			}

			String focusMode = p.getFocusMode();
			if (!"auto".equals(focusMode) && !"macro".equals(focusMode)) {
				controller.focusHelper.autoFocus();
				return false;
			}

			// A single area with the maximum weight of 1000, also used for metering when the
			// camera supports it.
			List<Camera.Area> al = Arrays.asList(new Camera.Area[] { new Camera.Area(r, 1000) });
			p.setFocusAreas(al);
			if (p.getMaxNumMeteringAreas() > 0) {
				p.setMeteringAreas(al);
			}
			controller.camera.setParameters(p);
			controller.focusHelper.autoFocus();
		} catch (Exception e) {
			if (LogUtil.enabled) {
				LogUtil.error("XX", "对焦错误:" + e.getMessage());
			}
			return false;
		}
		if (LogUtil.enabled) {
			LogUtil.error("XX", "对焦成功!");
		}
		return true;
	}
}
