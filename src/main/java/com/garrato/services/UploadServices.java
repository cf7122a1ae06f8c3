/*
 * Background service that queues video-creation requests arriving as the "info" extra of start
 * intents and uploads them one at a time through VideoUploadPresenter. onStartCommand appends to
 * videoQueue and, if nothing is uploading, sets uploading and calls startUpload. startUpload takes
 * the queue head, posts a progress notification under a fresh id and hands an
 * UploadProgressListener to the presenter; that listener calls startUpload again when an item
 * finishes and more remain. Presenter results arrive through the VideoUploadView callbacks, which
 * post one reusable status notification and broadcast successful uploads for sharing.
 */
package com.garrato.services;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.app.model.bean.VideoCreateB;
import com.app.model.protocol.bean.VideoB;
import com.app.service2.ServiceBinder;
import com.app.service2.ServiceCallback;
import com.app.service2.ServiceImpl;
import com.app.util.LogUtil;
import com.garrato.activity.PersonalActivity;
import com.garrato.beans.NotificationBean;
import com.garrato.callback.VideoUploadView;
import com.garrato.kaka.app.R;
import com.garrato.presenter.VideoUploadPresenter;

import java.io.Serializable;
import java.util.LinkedList;

/** 上传视频服务 */
public class UploadServices extends Service implements ServiceImpl,
		VideoUploadView {

	private ServiceBinder binder = null;
	private Resources resources;
	/**
	 * Highest percentage shown for the current upload; set to 0 in startUpload and raised only by
	 * UploadProgressListener.
	 */
	int uploadProgress = 0;
	private Notification notification = null;
	private PendingIntent pendingIntent = null;
	protected NotificationManager notificationManager;
	/**
	 * Created on the first start intent that carries an item; the progress listener reads its size
	 * to decide whether to continue.
	 */
	LinkedList<VideoCreateB> videoQueue = null;
	private VideoUploadPresenter uploadPresenter = null;
	/**
	 * True from the first queued item until the listener finds the queue empty or requestDataFail
	 * runs; it keeps a second upload from starting alongside the first.
	 */
	boolean uploading = false;
	private ServiceCallback toastHelper = null;
	/**
	 * Static, so ids keep counting up for the whole process; each upload gets its own progress
	 * notification, starting at 0.
	 */
	private static int nextNotificationId = 0;
	private boolean uploadSucceeded = false;
	private VideoB lastVideo = null;

	/**
	 * Precondition: videoQueue holds at least one item, since removeFirst throws
	 * NoSuchElementException on an empty list; both callers add or check the size first.
	 */
	public void startUpload() {
		Notification uploadNotification = new NotificationBean(this,
				R.drawable.ic_launcher,
				resources.getString(R.string.publish_is_upload_video),
				System.currentTimeMillis());
		int notificationId = nextNotificationId++;
		notificationManager.notify(notificationId, uploadNotification);
		if (LogUtil.enabled) {
			Log.d("XX", "当前通知ID:" + notificationId);
		}
		UploadProgressListener listener = new UploadProgressListener(this,
				uploadNotification, notificationId);
		if (uploadPresenter == null) {
			uploadPresenter = new VideoUploadPresenter(this);
		}
		VideoCreateB videoCreateB = videoQueue.removeFirst();
		if (LogUtil.enabled) {
			Log.d("XX", "等待上传视频数:" + videoQueue.size());
		}
		// Per-upload state is reset before createVideo so the previous upload's percentage cannot
		// block updates for this one.
		uploadSucceeded = false;
		uploadProgress = 0;
		uploadPresenter.createVideo(videoCreateB, listener);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		resources = getResources();
		notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (binder == null) {
			binder = new ServiceBinder(this);
		}
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (LogUtil.enabled) {
			Log.d("XX", "onStartCommand");
		}
		if (intent != null) {
			Serializable serializable = intent.getSerializableExtra("info");
			if (serializable != null) {
				// The extra must be a VideoCreateB; any other Serializable throws
				// ClassCastException here.
				VideoCreateB videoCreateB = (VideoCreateB) serializable;
				if (videoQueue == null) {
					videoQueue = new LinkedList<VideoCreateB>();
				}
				videoQueue.add(videoCreateB);
				// Only the item that finds the service idle starts work; later items wait in the
				// queue for the progress listener.
				if (!uploading) {
					uploading = true;
					startUpload();
				}
			}
		} else {
			if (LogUtil.enabled) {
				Log.e("XX", "收到intent为null");
			}
		}
		// START_STICKY lets the system recreate the service after it is killed and deliver a null
		// intent, which the branch above only logs.
		return START_STICKY;
	}

	private void showStatus(int resourceId) {
		String message = resources.getString(resourceId);
		showStatusNotification(message);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showStatusNotification(String message) {
		// The status notification and its PendingIntent are built once and reused; later calls
		// only replace the text.
		if (notification == null) {
			notification = new Notification();
			notification.icon = R.drawable.ic_launcher;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Intent intent = new Intent(this, PersonalActivity.class);
			// Tapping the status notification opens PersonalActivity; FLAG_UPDATE_CURRENT keeps a
			// single PendingIntent for this request code.
			pendingIntent = PendingIntent.getActivity(this,
					R.string.app_name, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		notification.tickerText = message;// 设置弹出时的提示信息
		notification.setLatestEventInfo(this, resources.getString(R.string.app_name),
				message, pendingIntent);

		// A fixed id, so each status message replaces the previous one instead of stacking.
		notificationManager.notify(12450, notification);
	}

	@Override
	public void netUnable() {
		showStatus(R.string.net_unable);
	}

	@Override
	public void netUnablePrompt() {

	}

	@Override
	public void requestDataFinish() {
	}

	@Override
	public void requestDataFail(String message) {
		// Clearing uploading means the next start intent calls startUpload again, which continues
		// from the current queue head.
		showStatusNotification(message);
		uploading = false;
	}

	@Override
	public void showToast(String text) {
	}

	@Override
	public void showToast(int resourceId) {
	}

	@Override
	public void onUploadFailed() {
		showStatus(R.string.publish_share_fail);
	}

	@Override
	public void onUploaded(VideoB videoB) {
		showStatus(R.string.publish_upload_success);
		uploadSucceeded = true;
		sendShareBroadcast(videoB);
	}

	private void sendShareBroadcast(VideoB videoB) {
		Intent broadIntent = new Intent();
		// The action is the package name with "action.kaka.out.share" appended directly, and the
		// VideoB travels as the "share" extra.
		broadIntent.setAction(getPackageName() + "action.kaka.out.share");
		broadIntent.putExtra("share", videoB);
		sendBroadcast(broadIntent);// 发送广播
		LogUtil.error("发送广播");
	}

}
