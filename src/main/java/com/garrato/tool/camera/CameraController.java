/*
 * Drives camera capture for a recording of fixed length. setup wires up the config, orientation
 * tracker and surface handler, and openCamera opens the back or front camera, configures it, sizes
 * the reusable preview buffer and starts preview. Recording is controlled by the state field:
 * resumePreview registers this class as the buffered preview callback, and onPreviewFrame spaces
 * frames by frameInterval, hands accepted frames to a FrameWriter thread and reports percentage
 * progress. This continues until frameTarget is reached or a stop is requested. restartRecording
 * releases the camera and lets a RecordThread save the shared KaKaBuffer.
 */
package com.garrato.tool.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.SurfaceView;

import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.activity.CameraActivity;
import com.garrato.kaka.app.KaKaBuffer;

public class CameraController implements Camera.PreviewCallback {
	private CameraConfig config;
	/* 0 idle, 1 recording, 2 paused, 3 finished */
	public int state = 0;

	SurfaceView surfaceView;
	private CameraSurfaceHandler surfaceHandler;
	String tag = CameraController.class.getName();
	FocusHelper focusHelper;
	int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

	/**
	 * Milliseconds between accepted frames, computed in setup as durationMs / frameTarget.
	 */
	public int frameInterval = 0;
	/**
	 * Time of the first accepted frame of a recording; later frames are spaced against this time,
	 * not against each other.
	 */
	private long lastFrameTime = 0;
	private int durationMs = 0;
	private int frameTarget = 0;
	int rotationDegrees = 0; /* Compensate for the difference in actual camera read */
	/**
	 * Last normalized device rotation, applied again when the camera is reopened.
	 */
	private int rawRotation = 0;
	
	private int maxProgress = 0;

	Camera camera;
	Handler handler = null;
	private int frameCount = 0;
	int lastAutofocusOrientation = 0, lastOrientation = 0;
	private OrientationTracker orientationTracker;
	CameraListener callback = null;
	KaKaBuffer buffer = null;
	private FrameWriter saveThread = null;
	CameraActivity activity;
	private byte[] frameBuffer = null;
	boolean stopRequested = false;

	long lastFrameMillis = 0;
	int progress = 0;

	public int getRotation() {
		return rotationDegrees;
	}

	public CameraController(KaKaBuffer buffer) {
		// PreviewHandler binds to the Looper of the constructing thread, so the controller must be
		// created on a thread that has one.
		handler = new PreviewHandler(this);
		this.buffer = buffer;
	}

	/* Maps the device rotation to the rotation of the recorded frames for the current camera facing. */
	public void setDeviceRotation(int degrees) {
		// The rotation is locked once recording passes its first frame, so all saved frames share
		// one orientation.
		if (frameCount <= 1) {

			if (degrees >= 0) {
				degrees = degrees % 360;
			} else {
				// Java's % keeps the sign, so -90 gives -90, and adding 360 makes it 270.
				degrees = degrees % 360 + 360;
			}

			rawRotation = degrees;

			// A value other than 0, 90, 180 or 270 after normalizing matches no branch and leaves
			// rotationDegrees as it was.
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				if (degrees == 0) {
					rotationDegrees = 270;
				} else if (degrees == 90) {
					rotationDegrees = 180;
				} else if (degrees == 270) {
					rotationDegrees = 0;
				} else if (degrees == 180) {
					rotationDegrees = 90;
				}
			} else {
				if (degrees == 0) {
					rotationDegrees = 90;
				} else if (degrees == 90) {
					rotationDegrees = 180;
				} else if (degrees == 270) {
					rotationDegrees = 0;
				} else if (degrees == 180) {
					rotationDegrees = 270;
				}
			}
		}
	}

	public void setup(Activity activity, SurfaceView surfaceView, CameraListener callback, boolean isHigh) {
		// The cast requires a CameraActivity; onTouch later calls its showFocusAt.
		this.activity = (CameraActivity) activity;
		if (config == null) {
			config = new CameraConfig(activity.getApplicationContext());
		}
		if (orientationTracker == null) {
			orientationTracker = new OrientationTracker(this, activity.getApplicationContext());
		}
		cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
		this.surfaceView = surfaceView;
		// Created after surfaceView is assigned, because its constructor registers on that view's
		// holder.
		surfaceHandler = new CameraSurfaceHandler(this);
		this.callback = callback;
		if (isHigh) {
			this.durationMs = 20000;
			this.frameTarget = 188;
		} else {
			this.durationMs = 10000;
			this.frameTarget = 94;
		}
		// Integer division: 20000/188 and 10000/94 both give 106 ms.
		this.frameInterval = durationMs / frameTarget;
	}

	/**
	 * Changes the target and duration but not frameInterval, which keeps the value computed in
	 * setup.
	 */
	public void setHighQuality(boolean isHigh) {
		if (isHigh) {
			this.durationMs = 20000;
			this.frameTarget = 188;
		} else {
			this.durationMs = 10000;
			this.frameTarget = 94;
		}
	}

	public double getTargetFps() {
		// Both modes give 9.4: 188/20.0 and 94/10.0.
		return (double) this.frameTarget / (this.durationMs / 1000D);
	}

	public Camera.Size getPreviewSize() {
		return config.getPreviewSize();
	}

	public Camera openCamera() {
		// Releases any open camera first, which also drops frameBuffer.
		releaseCamera();
		try {
			if (config.hasFrontCamera() && cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// The front camera is opened by index 1, and the back camera by the default
				// open().
				this.camera = Camera.open(1);
				rotationDegrees = 270;
			} else {
				this.camera = Camera.open();
				rotationDegrees = 90;
			}

		} catch (RuntimeException e) {// 打开摄像头失败
			if (LogUtil.enabled) {
				LogUtil.error("XX", "打开相机失败:" + e.getMessage());
			}
			callback.onErrorCode(cameraFacing);
			// After releaseCamera the field is null, so a failed open returns null.
			return this.camera;
		}
		// Briefly records microphone audio to a cache file and then releases the recorder. Any
		// failure is only logged and does not change what openCamera returns.
		MediaRecorder mr = new MediaRecorder();
		mr.setOutputFile(VideoPaths.getCacheDir() + "/audioRecordTest.3gp");
		try {
			mr.setAudioSource(MediaRecorder.AudioSource.MIC);
			mr.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			mr.prepare();
			mr.start();
			mr.setOnErrorListener(null);
			mr.setPreviewDisplay(null);
			mr.stop();
			mr.release();
		} catch (Exception e) {
			mr.release();
			if (LogUtil.enabled) {
				LogUtil.error("XX", "录音失败:" + e.getMessage());
			}
		}

		if (this.camera == null) {
			callback.onErrorCode(cameraFacing);
			return this.camera;
		}

		// Applies the last device rotation again, replacing the defaults set above as long as no
		// more than one frame has been recorded.
		setDeviceRotation(rawRotation);

		config.configure(this.camera);
		// Listeners are notified even when the size is null, before the check below.
		callback.onPreviewSizeChanged(getPreviewSize());
		Camera.Size size = getPreviewSize();
		if (size == null) {
			if (LogUtil.enabled) {
				LogUtil.error("XX", "获取previewSize失败");
			}
			callback.onErrorCode(cameraFacing);
			return this.camera;
		}
		// YUV 4:2:0 uses 12 bits per pixel; for example, 640x480 needs 460800 bytes.
		int bufferSize = size.width * size.height * 3 / 2;

		if (frameBuffer == null || bufferSize != this.frameBuffer.length) {
			frameBuffer = new byte[bufferSize];
		}
		if (config.configured) {
			surfaceHandler.startPreview();
			orientationTracker.enable();
		}
		// Reports whether configuration succeeded; preview and orientation tracking start only
		// when it did.
		callback.onStateChanged(config.configured);
		return this.camera;
	}

	public boolean isConfigured() {
		return config.configured;
	}

	public boolean hasFrontCamera() {
		return config.hasFrontCamera();
	}

	public boolean isFlashSupported() {
		return config.isFlashSupported();
	}

	public void setFlash(boolean open) {
		if (this.camera != null) {
			Camera.Parameters p = this.camera.getParameters();
			if (open) {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			} else {
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			}
			this.camera.setParameters(p);
		}
	}

	public void switchCamera() {
		// Does nothing when no front camera exists.
		if (config.hasFrontCamera()) {
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else {
				cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			releaseCamera();
			// openCamera already starts preview when configuration succeeds; this call starts it
			// again on the reopened camera.
			openCamera();
			surfaceHandler.startPreview();
		}
	}

	public int getFrameCount() {
		return frameCount;
	}

	public void releaseCamera() {
		if (orientationTracker != null) {
			orientationTracker.disable();
		}
		if (this.camera != null) {
			surfaceHandler.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		// Dropped so that the next openCamera allocates a buffer matching the new preview size.
		frameBuffer = null;
	}

	public void startRecording(String filePath, int rotation) {
		stopRequested = false;
		buffer.release();
		frameCount = 0;
		// Needs a chosen preview size, so the camera must already be open; the file is opened with
		// the preview dimensions.
		buffer.openFile(filePath, config.getPreviewSize().width, config.getPreviewSize().height, KaKaBuffer.stateActive);
		setDeviceRotation(rotation);
		resumePreview();
	}

	public void resumePreview() {
		// States 0, 3 and 2 all move to recording with the same buffer registration; calling this
		// while already recording does nothing.
		if (state == 0 || state == 3) {
			state = 1;
			if (this.camera != null) {
				this.camera.addCallbackBuffer(this.frameBuffer);
				this.camera.setPreviewCallbackWithBuffer(this);
			}
		} else if (state == 2) {
			state = 1;
			if (this.camera != null) {
				this.camera.addCallbackBuffer(this.frameBuffer);
				this.camera.setPreviewCallbackWithBuffer(this);
			}
		}
	}

	public void pausePreview() {
		// Only leaves the recording state; in any other state the callback is left as it was.
		if (state == 1) {
			if (this.camera != null) {
				this.camera.setPreviewCallback(null);
			}
			state = 2;
		}
	}

	public void requestStop() {
		stopRequested = true;
	}

	/**
	 * Releases the camera and resets the counters before handing the shared buffer to RecordThread
	 * for saving; this is reached through PreviewHandler message 2.
	 */
	final void restartRecording() {
		releaseCamera();
		callback.onPreviewStarted();
		state = 0;
		progress = 0;
		maxProgress = 0;
		new RecordThread(this).start();
	}

	public void finishRecording() {
		if (this.camera != null) {
			this.camera.setPreviewCallback(null);
		}
		state = 3;
		buffer.release();
		frameCount = 0;
		progress = 0;
		maxProgress = 0;
		// Set so that a frame still in flight ends capture instead of being saved.
		stopRequested = true;
	}

	private void saveFrame(byte[] image) {
		// Starts a new writer thread lazily when none exists or the previous one has ended.
		if (saveThread == null || !saveThread.isAlive()) {
			saveThread = new FrameWriter(this);
			saveThread.start();
		}
		saveThread.queueFrame(image);
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		lastFrameMillis = System.currentTimeMillis();
		final long now = System.currentTimeMillis();
		final long writeTimeDiff = now - lastFrameTime;

		// Frame n is accepted only once n * frameInterval ms have passed since the first accepted
		// frame. With 106 ms, frameCount 3 needs at least 318 ms. Earlier frames are skipped, but
		// their buffer is still returned.
		if (writeTimeDiff < frameInterval * frameCount) {
			;
		} else {

			if (frameCount == 0) {
				lastFrameTime = now;
			}

			try {
				if (state == 1) {
					// The limit is detected on the next accepted frame after it is reached.
					// Returning here skips addCallbackBuffer, so the only buffer is not given back
					// and no further frames arrive.
					if (frameCount >= frameTarget || stopRequested) {
						callback.onRelease();
						callback.onOrientationChanged(100);
						if (camera != null) {
							camera.setPreviewCallbackWithBuffer(null);
						}
						stopRequested = true;
						return;
					}
					saveFrame(data);
					frameCount++;
					// Integer percentage of frameTarget; for example, 47 of 94 gives 50. It is
					// reported through onOrientationChanged, and 100 is sent when recording ends.
					progress = (frameCount * 100) / frameTarget;
					if (progress > maxProgress) {
						maxProgress = progress;
					}
					callback.onOrientationChanged(progress);
				}
			} catch (Exception e) {
				if (LogUtil.enabled) {
					e.printStackTrace();
				}
			}
		}
		// With setPreviewCallbackWithBuffer, the camera delivers no further frames until a buffer
		// is added back.
		camera.addCallbackBuffer(data);
		if (LogUtil.enabled) {
			LogUtil.error("Record:", "" + (now - lastFrameTime));
		}
	}
}
