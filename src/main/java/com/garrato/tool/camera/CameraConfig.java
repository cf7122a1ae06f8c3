/*
 * Picks and applies camera parameters for video preview. configure loads the camera's parameters,
 * forces JPEG pictures and an NV21 or YV12 preview format, and chooses a preview size for a square
 * target based on device memory. It then picks a focus mode and pushes everything back to the
 * camera. The configured flag is true only after that whole path succeeds, and previewSize holds
 * the chosen size for callers. Whether a front camera exists is checked once in the constructor
 * and cached.
 */
package com.garrato.tool.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.app.util.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

public class CameraConfig {
	private Camera camera = null;
	private Camera.Parameters parameters;
	private Camera.Size previewSize = null;
	private boolean frontCameraAvailable = false;
	/**
	 * Public and read by CameraController; it stays false whenever configure exits early or finds
	 * no preview size.
	 */
	public boolean configured = false;
	private Context context;

	public CameraConfig(Context context) {
		this.context = context;
		this.frontCameraAvailable = checkFrontCamera();
	}

	public boolean hasFrontCamera() {
		return frontCameraAvailable;
	}

	public boolean isFlashSupported() {
		boolean result = false;
		// Needs a camera passed to configure first; before that it reports no flash.
		if (this.camera == null) {
			return false;
		}
		Camera.Parameters params = this.camera.getParameters();
		if (params.getFlashMode() == null) {
			return false;
		}
		List<String> flashModes = params.getSupportedFlashModes();
		if (flashModes != null && !flashModes.isEmpty()) {
			// A list that holds only "off" counts as no flash.
			if (flashModes.size() == 1 && flashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF)) {
				return false;
			}
			result = true;
		}

		return result;
	}

	public Camera.Size getPreviewSize() {
		return previewSize;
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void configure(Camera camera) {
		// Cleared first so that a failed reconfiguration never keeps a true value from an earlier
		// camera.
		configured = false;
		this.camera = camera;
		if (camera != null) {
			try {
				this.parameters = camera.getParameters();
			} catch (RuntimeException e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
				return;
			}

			parameters.setPictureFormat(ImageFormat.JPEG);//设置输出的Bitmap的格式,ImageFormat.JPEG
			int defaultPreviewFormat = parameters.getPreviewFormat();

			if (LogUtil.enabled) {
				Log.d("XX", "defaultPreviewFormat:" + defaultPreviewFormat);
			}
			// Frames are later copied into a buffer sized for 12-bit YUV, so only YV12 or NV21 are
			// kept; any other default is replaced by NV21.
			if (!(defaultPreviewFormat == ImageFormat.YV12 || defaultPreviewFormat == ImageFormat.NV21)) {
				defaultPreviewFormat = ImageFormat.NV21;
				parameters.setPreviewFormat(defaultPreviewFormat);
			}

			// Both defaults return the same value, so the target is square with ratio 1.0
			// whichever argument is passed first.
			previewSize = chooseBestPreviewSize(getDefaultHeight(), getDefaultWidth(), parameters.getSupportedPreviewSizes());

			if (previewSize == null) {
				// No parameters are applied on this path, so configured stays false.
				Toast.makeText(context, "打开相机失败", Toast.LENGTH_LONG).show();
			} else {
				parameters.setPreviewSize(previewSize.width, previewSize.height);
				if (LogUtil.enabled) {
					Log.d("XX", "相机预览大小:" + previewSize.width + "," + previewSize.height);
				}

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					parameters.setRecordingHint(true);
				}

				setAutoFocus();

				// Raw key-value pairs set outside the typed setters; they are applied with the
				// rest by setParameters below.
				parameters.set("edge", "low");
				parameters.set("cap-mode", "normal");
				// setParameters applies every change at once; setAutoFocus above only edited the
				// in-memory copy.
				camera.setParameters(parameters);
				configured = true;
			}
		}
	}

	@SuppressLint("InlinedApi")
	public void setAutoFocus() {
		// Works on the parameters loaded by configure, so it must run after them; the chosen mode
		// takes effect when configure calls setParameters.
		List<String> flat = parameters.getSupportedFocusModes();
		String mode = null;
		if (mode == null)
			mode = findSupportedValue(flat, "auto");
		if (mode == null)
			mode = findSupportedValue(parameters.getSupportedFocusModes(), "macro", "edof");
		if (mode != null) {
			parameters.setFocusMode(mode);
		} else {
			parameters.setFocusMode(flat.get(0));
		}
	}

	/**
	 * Returns the first value in listed that flat contains, so argument order sets the priority; a
	 * null flat gives null.
	 */
	private String findSupportedValue(Collection<String> flat, String... listed) {
		if (flat != null) {
			for (String val : listed) {
				if (flat.contains(val)) {
					return val;
				}
			}
		}
		return null;
	}

	private boolean hasCameraFacing(int facing) {
		boolean ret = false;
		// Camera enumeration starts at API 9; on older releases this reports no match.
		if (Build.VERSION.SDK_INT >= 9) {
			int numberOfCameras = Camera.getNumberOfCameras();
			Camera.CameraInfo info = new Camera.CameraInfo();
			for (int id = 0; id < numberOfCameras; id++) {
				Camera.getCameraInfo(id, info);
				if (facing == info.facing) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public boolean checkFrontCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public static int getDefaultWidth() {
		// MemTotal is in kB, so shifting by 10 gives roughly MB. For example, 2,000,000 kB becomes
		// 1953, which is at least 700, so the result is 640. An unreadable /proc/meminfo gives 0
		// and therefore 480.
		return Build.VERSION.SDK_INT >= 14 && (getTotalMemory() >> 10) >= 700 ? 640 : 480;
	}

	public static int getDefaultHeight() {
		return Build.VERSION.SDK_INT >= 14 && (getTotalMemory() >> 10) >= 700 ? 640 : 480;
	}

	public static long getTotalMemory() {
		BufferedReader reader = null;
		long memTotal = 0;
		try {
			// Scans for the first line containing "MemTotal" and reads its second
			// whitespace-separated token as a number of kB. Reaching end of file, or any exception
			// including a parse failure, leaves the result at 0.
			reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					memTotal = 0;
					break;
				}
				if (line.contains("MemTotal")) {
					memTotal = Long.valueOf(line.split("\\s+")[1]);
					break;
				}
			}
			reader.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
		return memTotal;
	}

	/**
	 * The first pass keeps sizes whose width/height is within 0.1 of w/h and takes the one whose
	 * height is nearest h, stopping on an exact match; on equal distance the later size wins. For
	 * a 640 square target, 640x480 (ratio 1.33) is rejected, while 480x480 passes with distance
	 * 160. Null is returned only for a null or empty list.
	 */
	public Camera.Size chooseBestPreviewSize(int w, int h, List<Camera.Size> sizes) {
		Camera.Size result = null;
		double baseWidthHeigthRate = (double) w / h;
		int minHeightDiff = Integer.MAX_VALUE;
		if (sizes == null || sizes.size() == 0) {
			return null;
		}
		for (int i = 0; i < sizes.size(); i++) {
			Camera.Size size = sizes.get(i);
			if (LogUtil.enabled) {
				Log.d("XX", "预览宽高选择" + i + ":" + size.width + "," + size.height);
			}
			double baseRate = (double) size.width / size.height;
			if (Math.abs(baseRate - baseWidthHeigthRate) >= 0.1) {
				continue;
			}
			if (Math.abs(size.height - h) > minHeightDiff) {
				continue;
			} else {
				minHeightDiff = Math.abs(size.height - h);
				result = size;
			}
			if (minHeightDiff == 0) {
				break;
			}
		}
		// When no size has a matching ratio, this falls back to the nearest height alone, and ties
		// keep the earliest size. For example, h=640 over 1280x720, 640x480 and 320x240 gives
		// distances 80, 160 and 400, so 1280x720 is chosen.
		if (null == result) {
			result = null;
			minHeightDiff = Integer.MAX_VALUE;
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size size = sizes.get(i);
				if (Math.abs(size.height - h) < minHeightDiff) {
					result = size;
					minHeightDiff = Math.abs(size.height - h);
				} else {
					continue;
				}
			}
		}
		return result;
	}

}
