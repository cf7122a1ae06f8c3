/*
 * Runs camera screen updates by message code on the thread of the looper it was created on:
 * starting the preview, moving the record progress, toggling recording, hiding progress, and
 * driving the countdown animation, countdown image and focus marker removal.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CameraHandler extends Handler {

    final CameraActivity activity;

    CameraHandler(CameraActivity activity) {
	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	// 打开相机
	case 0:
	    // The running flag is cleared after the preview starts, so a repeated code 0 does not
	    // start the preview again until the flag is set once more.
	    if (this.activity.running) {
		activity.cameraPresenter.startPreview(activity, activity.cameraSurface, activity, activity.cameraParams.enabled);
		activity.cameraPresenter.onResume();
		activity.running = false;
	    }
	    break;
	// 录制进度条
	case 1:
	    activity.recordProgress.setProgress(msg.arg1);
	    break;
	// 开始录制
	case 4:
	    activity.toggleRecording();
	    break;
	// 隐藏进度条
	case 9:
	    activity.hideProgress();
	    break;
	// 倒计时动画
	case 2:
	    activity.countdownImage.startAnimation(this.activity.countdownAnimation);
	    activity.countdownImage.setVisibility(View.INVISIBLE);
	    break;
	// 倒计时数字
	case 10:
	    activity.countdownImage.setImageResource(msg.arg1);
	    break;
	// 移除对焦标识
	case 12:
	    // focusCount counts pending removals, and only the last one clears cameraLayout: with two
	    // markers, the first message takes the count to 1 and the second clears the layout.
	    if (activity.focusCount > 1) {
		activity.focusCount--;
	    } else {
		activity.cameraLayout.removeAllViews();
		activity.focusCount = 0;
	    }
	    break;
	default:
	    break;
	}
    }
}
