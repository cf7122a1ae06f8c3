/*
 * Catches the broadcast whose action is the package name followed by a fixed suffix, stores the
 * carried VideoB as MainActivity's pendingVideo, and calls prepareHandler only when the video's
 * taskId equals launchParams.startTime; a non-matching video still replaces pendingVideo.
 */
package com.garrato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.model.protocol.bean.VideoB;

import java.io.Serializable;

class MainShareReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainShareReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    String share_intent = activity.getPackageName() + "action.kaka.out.share";
	    if (intent.getAction().equals(share_intent)) {
	        Serializable serializable = intent.getSerializableExtra("share");
            if (serializable != null) {
                activity.pendingVideo = (VideoB) serializable;
                if (activity.pendingVideo != null && activity.pendingVideo.taskId == activity.launchParams.startTime) {
                    activity.prepareHandler();
                }
            }
	    }
    }
}
