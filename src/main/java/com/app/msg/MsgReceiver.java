/*
 * Broadcast receiver that reads the push action from the intent extras and passes payload bytes or
 * a client id either to the PushListener given at construction or, without one, to the MsgManager
 * singleton.
 */
package com.app.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.util.LogUtil;

/**
 * 推送消息接收处理类
 */
public class MsgReceiver extends BroadcastReceiver {
	
	private PushListener callback=null;

	public MsgReceiver(){}
	
	public MsgReceiver(PushListener callback){
		this.callback=callback;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Log.e("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
			switch (bundle.getInt("action")) {
			// A null payload, like an empty cid below, is only logged; other action values and
			// intents without extras are ignored.
			case 10001://接收透传
				byte[] b = bundle.getByteArray("payload");
				if(b!= null){
					if(LogUtil.enabled)LogUtil.debug("XX","获取透传数据:"+b.toString());
					// The no-argument constructor leaves callback null, which routes to the
					// singleton.
					if(callback==null){
						MsgManager.getInstance().onPayload(b);
					}else{
						callback.onPayload(b);
					}
				}else{
					if(LogUtil.enabled)LogUtil.error("xx","获取透传数据 payload==null");
				}
				break;
			case 10002://绑定cid
				String cid = bundle.getString("clientid");
				if(!TextUtils.isEmpty(cid)){
					if(LogUtil.enabled)LogUtil.debug("xx","绑定cid:"+cid);
					if(callback==null){
						MsgManager.getInstance().onCid(cid);
					}else{
						callback.onCid(cid);
					}
				}else{
					if(LogUtil.enabled)LogUtil.error("xx","绑定cid为空!");
				}
				
				break;
			default:
				break;
			}
		}
	}
}
