/*
 * Gives the recording screen one entry point for video and audio capture. It owns a
 * CameraController and an AudioRecorder that share recording control, starts, pauses and stops
 * them together, and afterwards builds a PreviewForm describing the files, frame timing and output
 * size. startPreview must run before onResume, because the camera is only opened once a listener
 * is stored.
 */
package com.garrato.tool.encode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.app.activity.persenter.Presenter;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.param.PreviewForm;
import com.garrato.kaka.app.KaKaBuffer;
import com.garrato.tool.audio.AudioRecorder;
import com.garrato.tool.camera.CameraController;
import com.garrato.tool.camera.CameraListener;

public class RecordPresenter extends Presenter {
	private CameraListener callback = null;
	private CameraController recorder = null;
	private AudioRecorder session = null;
	private KaKaBuffer buffer = null;
	private String videoPath = "";
	private String sessionPath = "";
	private int rotation = 0;
	
	public RecordPresenter() {
		session = new AudioRecorder();
		buffer = new KaKaBuffer();
		// The controller writes frames into this buffer, which it also saves and releases.
		recorder = new CameraController(buffer); 
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public ViewCallback getIView() {
		return null;
	}
	
	public void startPreview(Activity activity, SurfaceView surfaceView, CameraListener callback, boolean isHigh){
		recorder.setup(activity, surfaceView, callback, isHigh);
		this.callback = callback;
	}
	
	public void setHighQuality(boolean isHigh){
		recorder.setHighQuality(isHigh);
	}
	
	
	public boolean isPreviewing(){
		return recorder.isConfigured();
	}
	
	public void setFlash(boolean on){
		recorder.setFlash(on);
	}

	public boolean isFlashSupported(){
		return recorder.isFlashSupported();
	}
	
	public boolean hasFrontCamera(){
		return recorder.hasFrontCamera();
	}
	
	public void pausePreview(){
		recorder.pausePreview();
		session.pause();
	}
	
	public void toggleRecording(){
		// If either side is paused (state 2), both resume; otherwise a new recording starts with
		// fresh paths.
		if(session.state == 2 || recorder.state == 2){	// paused: resume audio and video
			session.startRecording();
			recorder.resumePreview();
		} else {
			this.sessionPath = VideoPaths.getAudioPath();
			this.videoPath = VideoPaths.getVideoPath();
			// Short-circuits: an empty audio path is reported once and the video path is not
			// checked. Nothing starts unless both paths are non-empty.
			if (isValidPath(sessionPath) && isValidPath(videoPath)) {
				recorder.startRecording(videoPath, rotation);
				session.start(sessionPath, 0, null);
			}
		}
	}
	
	private boolean isValidPath(String path) {
		boolean isValid = !TextUtils.isEmpty(path);
		// An empty path is reported to the listener through onCaptureStarted.
		if(!isValid){
			callback.onCaptureStarted();
		}
		return isValid;
	}

	public void stopRecording() {
		// Video ends at the next accepted frame, while audio stops immediately.
		recorder.requestStop();
		releaseSession();
	}
	
	public void finishRecording() {
		recorder.finishRecording();
		releaseSession();
	}
	
	public void releaseSession() {
		session.stop();
	}
	
	public void switchCamera(){
		recorder.switchCamera();
	}

	public int getFrameCount() {
		return recorder.getFrameCount();
	}
	
	public void setRotation(int rotation){
		this.rotation = rotation;
		if(LogUtil.enabled){
			Log.d("XX", "旋转角度:"+rotation);
		}
	}
 
	@Override
	public void onResume() {
		// The listener is set by startPreview, which also runs setup and creates the config that
		// openCamera relies on.
		if (callback != null) {
			recorder.openCamera();
		}
	}

	@Override
	public void onPause() {
		if(recorder!=null){
			// Pausing before the release clears the preview callback and moves a running recording
			// to paused.
			recorder.pausePreview();
			recorder.releaseCamera();
		}
		if(session!=null){
			session.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		if(callback!=null){
			session.stop();
			recorder.releaseCamera();
		}
	}

	public PreviewForm buildRecordInfo() {
		PreviewForm record = new PreviewForm();
		record.audio = sessionPath;
		record.video = videoPath;
		record.fileType = 0;
		record.fps = recorder.getTargetFps();
		record.frameCount = recorder.getFrameCount();
		// The frame interval in ms, which is 106 in both quality modes.
		record.timeStep = recorder.frameInterval;

		int angle = recorder.getRotation();
		// The output is square, with a side equal to the smaller preview dimension; for example,
		// 640x480 gives 480x480. This needs an open camera with a chosen preview size.
		int width = recorder.getPreviewSize().height;
		if (recorder.getPreviewSize().width <= width) {
			width = recorder.getPreviewSize().width;
		}
		record.width = width;
		record.height = width;
		if(LogUtil.enabled){
			Log.d("XX", "拍摄角度:"+angle+" 间隔:"+record.timeStep+" 帧数:"+record.frameCount+",宽高:"+record.width+","+record.height);
		}
		return record;
	}

}
