/*
 * Receives download lifecycle callbacks and reflects them in MessageManager's shared progress
 * notification. Progress and auto-open completion are posted to the owner's handler as messages 1
 * and 2, so ServiceHandler does the notification and file work. Failure and resume use the
 * notifier directly. Completed and failed tasks are removed from DownloadManager.
 */
package com.app.service;

import android.os.Message;

import com.app.download.DownloadCallback;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.util.LogUtil;
import com.app.widget.DownloadNotifier;

class DownloadObserver implements DownloadCallback {
	final MessageManager owner;

	DownloadObserver(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onStart(DownloadTask task) {
		if (task.isShowNotification()) {
			// The notifier is created by the first task that wants a notification and is then
			// shared, through the owner, by every later observer.
			if (owner.progressWidget == null) {
				owner.progressWidget = new DownloadNotifier(owner.context, 0,
						-1);
			}
		}
	}

	@Override
	public void onProgress(DownloadTask task) {
		if (LogUtil.enabled)
			LogUtil.info("update", task.getDownloadedSize() + " " + task.getFileSize());
		if (task.isShowNotification()) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = task;
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void onPause(DownloadTask task) {

	}

	@Override
	public void onStop(DownloadTask task) {

	}

	@Override
	public void onComplete(DownloadTask task) {
		LogUtil.info("update", "download success");
		if (task.isAutoOpen()) {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = task;
			owner.handler.sendMessage(msg);
		}
		DownloadManager.getInstance().removeTask(task);
	}

	@Override
	public void onFailure(DownloadTask task) {
		if (task.isShowNotification()) {
			owner.progressWidget.cancelDownloadNotification(task);
		}
		DownloadManager.getInstance().removeTask(task);
	}

	@Override
	public void onResume(DownloadTask task) {
		// Shows progress again. The task is still running, so it stays in DownloadManager.
		if (task.isShowNotification()) {
			owner.progressWidget.showDownloadProgress(task);
		}
	}
}
