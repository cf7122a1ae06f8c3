/*
 * Turns a broadcast from a tapped notification into a screen launch. route reads a VideoTask from
 * the "param" extra and chooses by its status: the detail screen in a new task, the chat screen
 * after storing a ChatUserB, or the main screen after posting an EventBus event. Other statuses
 * bring the app's own task forward. The Receiver argument supplies the three target classes.
 */
package com.app.receiver;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.app.api.ApiFactory;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.video.ActivityExtras;
import com.app.model.video.VideoTask;
import com.app.service.MessageManager;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class NotificationRouter {

	public static void route(Context context,Intent intent,Receiver receiver) {		
									
		Bundle bundle = intent.getExtras();
		VideoTask video = null;
		if(bundle != null) {
			// A value of another type fails the cast below and is ignored, as is a missing bundle
			// or extra, so route then launches nothing.
			Serializable obj = bundle.getSerializable("param");
			if(obj != null) {
				try {
					video = (VideoTask)obj;
				}catch(Exception e) {
					//参数类型不符时忽略
				}
			}
		}		
		if(video != null) {
			switch(video.getStatus()) {
			case 5:
				//该通知应该跳转到详细页面
					MessageManager.getInstance().setNotificationProgress(10003);
				launchActivityNewTask(context,receiver.getDetailClass(),video.getVideo());
				break;
			case 1:
				// The chat screen is launched without extras, so the ChatUserB stored under
				// "chatUserB" is the only data sent along. It is built from the task id, file path
				// and thumbnail path.
				ChatUserB user = new ChatUserB(video.getTaskId(),video.getFilePath(),video.getThumbPath());
				ApiFactory.getBaseView().putStoredValue("chatUserB", user);
				launchActivity(context,receiver.getChatClass(),null);
				break;
			case 4:				
			case 3:
					// Statuses 3 and 4 post Integer 3, and status 2 posts Integer 4, on the
					// default EventBus before the main screen opens.
					EventBus.getDefault().post(3);
				launchActivity(context,receiver.getMainClass(),null);
				break;
			case 2:
					EventBus.getDefault().post(4);
				launchActivity(context,receiver.getMainClass(),null);
				break;
			case 450:
					MessageManager.getInstance().setNotificationProgress(10450);				
				launchActivityNewTask(context,receiver.getDetailClass(),video.getVideo());
				break;
			default:
				bringToFront(context);
				break;
			}
		}
	}

	private static void launchActivity(Context context,Class<?> clz,ActivityExtras extras) {
		Intent intent = new Intent(context, clz);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);		
		if(extras != null) {
			Bundle bundle = new Bundle();		
			bundle.putSerializable("param", extras);		
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
	
	private static void launchActivityNewTask(Context context,Class<?> clz,ActivityExtras extras) {
		Intent intent = new Intent(context, clz);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		
		if(extras != null) {	
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", extras);		
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}
	
	@SuppressWarnings("deprecation")
	private static void bringToFront(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to 100 running tasks for the first whose top activity belongs to this package.
		// From API 11 that task is moved to the front; on older systems its top activity class is
		// started again. With no match, the configured nextClass is started as the launcher entry.
		List<RunningTaskInfo> recentTasks = am.getRunningTasks(100);
		boolean isForeground = false;

		for (RunningTaskInfo info : recentTasks) {
			if (info.topActivity.getPackageName()
					.equals(context.getPackageName())) {// find
				// the
				// first
				// one
				// in
				// same
				// package
				isForeground = true;
				if (Build.VERSION.SDK_INT >= 11) {
					am.moveTaskToFront(info.id, 0);
				} else {
					try {
						Intent intent = new Intent(context, Class.forName(info
								.topActivity.getClassName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
		if (!isForeground) {
			Intent intent = new Intent(context,ApiFactory.getBaseView().getConfig().nextClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(intent);
		}
	}
	
	public static void startMessageService(Context context,Class<?> clz) {
		Intent intent = new Intent(context, clz);		
		intent.putExtra("type", 4);
		context.getApplicationContext().startService(intent);
	}
}
