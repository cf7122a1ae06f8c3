/*
 * Listens for the WeChat login broadcast and hands its result to LoginActivity, either ending the
 * pending request or starting a token fetch with the returned code.
 */
package com.garrato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.util.LogUtil;

class LoginWeixinReceiver extends BroadcastReceiver {
	final LoginActivity activity;
	
	LoginWeixinReceiver(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// 微信登陆
		if (intent.getAction().equals("action.weixin.login.gettoken")) {
			LogUtil.info("WXEntryReceiver", "接收微信登陆广播");
			int errorCode = intent.getExtras().getInt("errCode");
			// Any other errCode, including a missing one, which getInt reads as 0, goes to the
			// token fetch.
			if (errorCode == -2 || errorCode == -4) {
				// 拒绝授权或取消授权
				activity.requestDataFinish();
			} else {
				String code = intent.getExtras().getString("code");
				activity.weixinPresenter.fetchWeixinToken(code);
			}
		}
	}
}
