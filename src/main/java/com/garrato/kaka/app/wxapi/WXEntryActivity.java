/*
 * Receives WeChat SDK callbacks for sharing and login and passes each result on inside the app,
 * then closes itself. Both onCreate and onNewIntent hand the incoming intent to the api, which
 * calls back onReq or onResp on this activity; onNewIntent depends on api having been set in
 * onCreate.
 */
package com.garrato.kaka.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.app.util.LogUtil;
import com.garrato.param.IndexHolder;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(LogUtil.enabled) {
            System.out.println("WXEntryActivity onCreate");
        }
        
        // The same app id is used both to create the api and to register it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        api.handleIntent(intent, this);
        if(LogUtil.enabled) {
            System.out.println("WXEntryActivity onNewIntent");
        }
    }

    @Override
    public void onReq(BaseReq req) {
        if(LogUtil.enabled) {
            System.out.println("WXEntryActivity onReq:"+req);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
    	LogUtil.debug("ansen", "onResp.....");
    	// type 2: message sent to WeChat, type 1: authorization
    	if(resp.getType() == 2){
    		// Error code 0 means success, so only a successful share posts IndexHolder(0) on the
    		// event bus; the share broadcast goes out either way.
    		if(resp.errCode == 0){
    			IndexHolder tab = new IndexHolder(0);
    			EventBus.getDefault().post(tab);
    		}
    		Intent mIntent=new Intent();
    		mIntent.setAction("action.weixin.friend.share");
    		LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    	}else if(resp.getType() == 1){
    		// A type 1 response is an authorization result, so this cast matches it.
    		SendAuth.Resp resp2 = (SendAuth.Resp) resp;
    		String code = resp2.code;
			Intent mIntent=new Intent("action.weixin.login.gettoken");
			mIntent.putExtra("errCode", resp2.errCode);
			// The code extra exists only on success, so receivers should read errCode first.
			if(resp2.errCode==0)
			mIntent.putExtra("code", code);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				mIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    	}
		// Every response type, including unhandled ones, ends here.
		finish();
	}

}
