/*
 * Continues MainActivity's share chain: when the WeChat friend-share broadcast arrives it calls
 * shareViaQQ. The log line runs for every delivered broadcast, before the action is checked.
 */
package com.garrato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.util.LogUtil;

class MainWeixinShareReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainWeixinShareReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("WXShareFriend", "微信分享朋友圈广播");
		// 微信分享朋友圈
		if (intent.getAction().equals("action.weixin.friend.share")) {
			activity.shareViaQQ();
		}
	}
}
