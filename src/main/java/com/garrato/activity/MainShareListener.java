/*
 * Receives the outcome of a Weibo share request for MainActivity: an error is only logged, and
 * only when logging is enabled, while success shows a toast and then calls shareViaWeixin, so a
 * successful Weibo share leads into the WeChat step.
 */
package com.garrato.activity;

import android.util.Log;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class MainShareListener implements RequestListener {
	final MainActivity activity;
	private boolean shared;
	
	MainShareListener(MainActivity activity) {
		this.activity = activity;
		shared = false;
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
		if (LogUtil.enabled) {
		    Log.e("XX", "分享错误: " + e.getMessage());
		}
	}

	@Override
	public void onComplete(String response) {
	    shared = true;
	    activity.showToast(R.string.weibosdk_demo_toast_share_success_sina);
	    if (LogUtil.enabled) {
	        Log.d("XX", "分享成功");
	    }
	    
        activity.shareViaWeixin();
	}
}
