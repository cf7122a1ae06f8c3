/*
 * Process-wide singleton that builds the final video on a background thread and hands it to
 * UploadServices. startEncoding resets the per-build state and runs run() on a new low-priority
 * thread, where the preview presenter builds from a reusable bitmap while EncodeCallback forwards
 * progress and the cancelled flag. publish stores the video to upload and sends it at once or,
 * when a build result is ready, with the built file path. publishWhenDone and buildFinished,
 * guarded by this object's monitor, decide whether a finished build releases the preview and posts
 * message 1 to the main-thread handler.
 */
package com.garrato.tool.encode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.app.api.ApiFactory;
import com.app.model.bean.VideoCreateB;
import com.app.ui.ToastManager;
import com.app.util.LogUtil;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.garrato.services.UploadServices;

public class EncodePresenter implements Runnable {

	/** 编码 */
	private static EncodePresenter instance = null;
	private final int codecType = 1;
	private PreviewPresenter previewPresenter = null;
	EncodeListener listener = null;
	/**
	 * Static and set again by each constructor call; it runs on the main looper, so messages sent
	 * from the build thread are handled on the main thread.
	 */
	private static Handler handler;
	private Bitmap bitmap = null;
	private Thread encodeThread = null;
	/**
	 * Volatile because the build thread reads it through EncodeCallback.isCancelled while other
	 * threads set it.
	 */
	volatile boolean cancelled = false;
	private String videoPath = "";
	private String resultPath = "";
	private boolean publishWhenDone = false;
	private boolean buildFinished = false;
	/**
	 * True only when a build ended uncancelled with a non-empty path; cancelEncoding and
	 * startEncoding clear it.
	 */
	private boolean resultReady = false;
	private VideoCreateB pendingVideo = null;

	private EncodePresenter() {
		handler = new EncodeHandler(this, Looper.getMainLooper());
	}

	public static EncodePresenter getInstance() {
		if (instance == null) {
			instance = new EncodePresenter();
		}
		return instance;
	}

	/** 创建bitmap */
	public Bitmap getBitmap() {
		if (LogUtil.enabled && previewPresenter == null) {
			Log.e("XX", "getBitmap的presenter为null");
		}
		// Each call allocates a new ARGB_8888 bitmap of the video's size; EffectThread takes one
		// for each render pass.
		Bitmap videoBitmap = Bitmap.createBitmap(
				previewPresenter.videoInfo.width,
				previewPresenter.videoInfo.height, Bitmap.Config.ARGB_8888);
		return videoBitmap;
	}

	/** 编码一张图片 */
	public void showBitmap(Bitmap bitmap) {
		// Fills the given bitmap with frame 0 of the preview buffer.
		previewPresenter.buffer.readFrame(bitmap, 0,
				previewPresenter.videoInfo.getRgbaSize(), false);
	}

	public void setPreviewPresenter(PreviewPresenter previewPresenter) {
		this.previewPresenter = previewPresenter;
	}

	public void setListener(EncodeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (bitmap == null || bitmap.isRecycled()) {
			int width = previewPresenter.videoInfo.width;
			int height = previewPresenter.videoInfo.height;
			// With a width or height of 0 or below, the thread ends early; buildFinished stays
			// false and videoPath stays empty.
			if (width <= 0 || height <= 0) {
				if (LogUtil.enabled && previewPresenter == null) {
					Log.e("XX", "previewForm宽高有误");
				}
				return;
			}
			bitmap = Bitmap.createBitmap(previewPresenter.videoInfo.width,
					previewPresenter.videoInfo.height, Bitmap.Config.ARGB_8888);
		}
		videoPath = previewPresenter.buildVideo(bitmap, new EncodeCallback(
				this), true, true);
		// A cancel that arrives during the build leaves resultReady false even when a path came
		// back.
		if (!cancelled && !TextUtils.isEmpty(videoPath)) {
			resultReady = true;
		}
		// The bitmap is recycled after every build, so the next run allocates a new one.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		resultPath = videoPath;
		if (LogUtil.enabled) {
			Log.d("XX", "制作完成:" + videoPath);
		}
		// updatePublishFlag uses the same monitor, so a flag change either lands before this check
		// or sees buildFinished set and releases at once.
		synchronized (this) {
			buildFinished = true;
			if (publishWhenDone) {
				release();
				if (!TextUtils.isEmpty(videoPath)) {
					// Message 1 is posted only when a path was produced; the preview is released
					// either way.
					handler.sendEmptyMessage(1);
				}
			}
		}
	}

	private static void showToast(int textResource) {
		Activity activity = ApiFactory.getBaseView().getCurrentActivity();
		ToastManager.getInstance().showCustomView(
				activity,
				activity.getResources().getString(textResource),
				R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER,
				-1, -1);
	}

	/** 开始制作 */
	public void startEncoding(boolean flag) {
		// While a build is running the call does nothing, and its flag is ignored.
		if (encodeThread == null || !encodeThread.isAlive()) {
			encodeThread = new Thread(this);
			encodeThread.setPriority(1);// 优先级为最小1
			encodeThread.setName("EncodePresenterThread");
			cancelled = false;
			resultReady = false;
			videoPath = "";
			resultPath = "";
			buildFinished = false;
			publishWhenDone = flag;
			// Started only now: a short build could otherwise finish before the state above is
			// reset, or see the cancel flag of the build before it.
			encodeThread.start();
		}
	}

	/** 取消制作 */
	public void cancelEncoding() {
		// Only sets the flag for the running build to see; a ready result's file is deleted and
		// the thread is not interrupted.
		cancelled = true;
		if (isResultReady()) {
			VideoPaths.deleteFile(videoPath);
		}
		resultPath = "";
		resultReady = false;
		if (LogUtil.enabled) {
			Log.d("XX", "EncodePresenter Cancel");
		}
	}

	/** 释放资源 */
	public void release() {
		if (previewPresenter != null) {
			previewPresenter.release();
		}
		bitmap = null;
		publishWhenDone = false;
	}

	/** 返回结果是否准备好 */
	public boolean isResultReady() {
		return resultReady;
	}

	/** 判断是否正在制作 */
	public boolean isEncoding() {
		return encodeThread != null && encodeThread.isAlive();
	}

	/** 更新发布标记 */
	public void updatePublishFlag(boolean flag) {
		// If no encode is running or its outcome is already decided, resources are released at once.
		synchronized (this) {
			if (isEncoding() && !buildFinished) {
				publishWhenDone = flag;
			} else {
				release();
			}
		}
	}

	/** 获取视频文件路径 */
	public String getVideoPath() {
		if (LogUtil.enabled) {
			Log.d("XX", "EncodePresenter.getVideoPath:" + videoPath);
		}
		return videoPath;
	}

	/** 发布 */
	public void publish(VideoCreateB video,
			boolean flag) {
		// With flag true, pendingVideo is published with its own filePath without waiting for a
		// build. With flag false, a ready result is required, otherwise the listener gets
		// onEncodeNotReady and pendingVideo stays stored.
		if (video == null) {
			if (LogUtil.enabled) {
				Log.e("XX", "发布:videoCreateB为null");
			}
			return;
		}
		this.pendingVideo = video;
		if (flag) {
			if (LogUtil.enabled) {
				Log.d("XX", "直接发布视频路径:" + pendingVideo.filePath);
			}
			doPublish(flag);
		}else{
			if (isResultReady()){
				doPublish(flag);
			} else if (listener == null) {
				return;
			} else {
				listener.onEncodeNotReady();
			}
		}
	}

	final void doPublish(boolean flag) {
		LogUtil.error("publish");
		if (pendingVideo != null) {
			if (TextUtils.isEmpty(videoPath)) {
				Log.d("XX", "mp4Path为空");
			}
			LogUtil.error("publish111");
			// The built path replaces filePath only when publishing waited for a build and the
			// path is not empty.
			if (!flag && !TextUtils.isEmpty(videoPath)) {
				pendingVideo.filePath = videoPath;
			}
			// The video reaches UploadServices as the "info" extra, which onStartCommand reads and
			// queues.
			ApiFactory.getBaseView().ensureService(true, UploadServices.class);
			Context mBaseViewContext = ApiFactory.getBaseView().getContext();
			Intent intent = new Intent(mBaseViewContext, UploadServices.class);
			intent.putExtra("info", pendingVideo);
			mBaseViewContext.startService(intent);
		}
		// onPublish is sent and pendingVideo cleared even when there was no video to send.
		if(listener != null){
			listener.onPublish();
		}
		pendingVideo = null;
	}

	public VideoCreateB getPendingVideo() {
		return pendingVideo;
	}

}
