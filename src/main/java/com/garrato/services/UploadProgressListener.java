/*
 * Turns transfer progress for one upload into updates of that upload's notification progress bar.
 * Once the upload reaches 100 percent, it removes that notification and either starts the next
 * queued video or marks the service idle. It reads and writes the owning service's uploadProgress,
 * uploading flag, queue and notification manager directly.
 */
package com.garrato.services;

import android.app.Notification;
import android.util.Log;

import com.app.model.SimpleListener;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;

class UploadProgressListener extends SimpleListener {
	final UploadServices service;
	private final Notification notification;
	private final int notificationId;

	UploadProgressListener(UploadServices uploadServices,
			Notification uploadNotification, int id) {
		this.service = uploadServices;
		this.notification = uploadNotification;
		this.notificationId = id;
	}

	@Override
	public void onTransferProgress(int progress, int maxProgress) {
		// Integer percent, e.g. 512 of 2048 gives 51200 / 2048 = 25; a maxProgress of 0 throws
		// ArithmeticException.
		int integerProgress = progress * 100 / maxProgress;
		// Only a rise above the last shown percentage repaints the notification, so repeated or
		// lower values cause no notify call.
		if (integerProgress > service.uploadProgress) {
			service.uploadProgress = integerProgress;
			notification.contentView.setProgressBar(
					R.id.pgb_upload_notification, 100, integerProgress, false);
			service.notificationManager.notify(notificationId, notification);// 通知进行更新
			if (LogUtil.enabled) {
				Log.d("XX", "上传" + integerProgress + "%");
			}
		}
		if (integerProgress >= 100) {
			if (LogUtil.enabled) {
				Log.d("XX", "ID:" + notificationId + "视频上传完成,剩余上传数:"
						+ service.videoQueue.size());
			}
			service.notificationManager.cancel(notificationId);// 取消通知
			// startUpload resets uploadProgress to 0, so the next upload's progress is compared
			// from zero again.
			if (service.videoQueue.size() > 0) {// 还有视频未上传
				service.startUpload();
			} else {
				service.uploading = false;
				service.notificationManager.cancelAll();// 取消所有的通知
				if (LogUtil.enabled) {
					Log.d("XX", "所有视频上传完成");
				}
			}
		}
	}
}
