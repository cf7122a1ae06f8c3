/*
 * Runs work posted to MessageManager's handler on that handler's Looper thread. Message 0 carries
 * an UpdateP for the update dialog, message 1 a DownloadTask whose progress is shown, and message
 * 2 a finished task whose file is opened before its notification is cancelled. Other codes and
 * null payloads are ignored.
 */
package com.app.service;

import android.os.Handler;
import android.os.Message;

import com.app.download.DownloadTask;
import com.app.model.protocol.UpdateP;
import com.app.util.AppUtils;

class ServiceHandler extends Handler {
	final MessageManager owner;
	
	ServiceHandler(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				DownloadTask task = (DownloadTask) msg.obj;
				owner.progressWidget.showDownloadProgress(task);
			}
			break;
		case 2:
			if (msg.obj != null) {
				DownloadTask task = (DownloadTask) msg.obj;				
				AppUtils.openFile(owner.context,task.getSavePath());	
				if (owner.progressWidget != null) {
					owner.progressWidget.cancelDownloadNotification(task);
				}
			}
			break;
		case 0:			
			if(msg.obj != null) {
				UpdateP result = (UpdateP)msg.obj;
				owner.onUpdate(result);
			}
			break;
		default:
			break;
		}
	}
}
