/*
 * Listens for broadcasts for the reward recharge screen and logs each one. For the
 * "action.weixin.pay" action it calls the activity's onPayFailed; other actions are only logged.
 */
package com.garrato.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.util.LogUtil;

class RewardWeixinPayReceiver extends BroadcastReceiver{
	
	final RewardRechargeWayActivity activity;

	
	
	RewardWeixinPayReceiver(RewardRechargeWayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.info("WXPay", "微信支付");
		if (intent != null && intent.getAction().equals("action.weixin.pay")) {
			activity.onPayFailed();
		}
	
	}

}
