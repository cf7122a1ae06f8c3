/*
 * Wraps the WeChat SDK for login, account binding, sharing and wallet authorization. loginWeixin
 * sends an auth request. fetchWeixinToken exchanges a code for a token unless a session is already
 * valid. loadWeixinUser and registerWithWeixin are package-private next steps that fetch the
 * profile for a token and bind an account from a register form. Video shares download the cover on
 * a thread and pass it to a WeiXinShareHandler; invite shares build the message directly with a
 * compressed thumbnail.
 */
package com.garrato.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.app.model.protocol.bean.WeiXinToken;
import com.app.ui.BaseActivity;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeiXinPresenter extends Presenter {
    IWXAPI api;
    UserApi dataManager;
    ViewCallback view;

    @Override
    public ViewCallback getIView() {
        return view;
    }
    public WeiXinPresenter(Context context) {
    	if(context != null && context instanceof ViewCallback){
    		view = (ViewCallback) context;
    	}
        // api is an instance field and is always null here, so every presenter creates and
        // registers its own SDK handle.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context,"YOUR_WEIXIN_APP_ID", true);
            api.registerApp("YOUR_WEIXIN_APP_ID");
        }
        if (dataManager == null) {
            dataManager = ApiFactory.getUserApi();
        }
    }

    public void loginWeixin() {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the current time in milliseconds, as text.
        req.state = String.valueOf(System.currentTimeMillis());
        api.sendReq(req);
    }

    public void fetchWeixinToken(String code) {
        // When a session is already valid no token request is sent, and nothing is reported back.
        if (!dataManager.isSessionValid()) {
            dataManager.getWeixinAccessToken("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET",
                    code, new WeiXinTokenCallback(this));
        }
    }

    void loadWeixinUser(WeiXinToken token) {
        dataManager.getWeixinUserInfo(token.getAccess_token(), token.getOpenid(), new WeiXinRegisterCallback(this, token));
    }

    void registerWithWeixin(RegisterB register) {
        dataManager.bindAccount(register, new WeiXinUserLoginCallback(this));
    }
    
    public void shareVideoToWeixin(boolean isTimeline, VideoB video){
    	new AvatarDownloadThread(this, video.getCover_url(), new WeiXinShareHandler(this, video, isTimeline)).start();
    }

    /**
     * share weixin invite url
     * */
    public void shareInviteToWeixin(UserP user, Context context, boolean isTimeline){
		WXWebpageObject wp = new WXWebpageObject();
		wp.webpageUrl = user.getInvite_url();
		
		WXMediaMessage msg = new WXMediaMessage(wp);
	    // Only one of title or description is set, and the scene decides which.
	    if (isTimeline) {
			msg.title = context.getResources().getString(R.string.share_invitation_prize_content);        	
		} else {
			msg.description = context.getResources().getString(R.string.share_invitation_prize_content);
		}
	    
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    // inSampleSize 2 decodes the image at half width and half height, a quarter of the pixels,
	    // before it is compressed.
	    options.inSampleSize = 2;
	    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.send_cash_register, options);
	    msg.thumbData = compressThumb(bitmap);
	    
    	SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(user.getId() + System.currentTimeMillis());
        req.message = msg;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        
        api.sendReq(req);
    }
    
    public boolean isWeixinInstalled(){
    	return api.isWXAppInstalled();
    }
    
    public void loginWithCode(BaseActivity activity, String code, String state){
    	activity.showProgress("");
    	ApiFactory.getWalletApi().authorizeWeixin(code, state, new WeiXinPayCallback(this, activity));
    }
    
    // 微信分享时，对图片进行压缩
  	byte[] compressThumb(Bitmap image) {
  		ByteArrayOutputStream baos = new ByteArrayOutputStream();
  		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
  		int options = 100;
  		while (baos.toByteArray().length > 32 * 1024) {
  			// Looping until the image is compressed to 32k bytes.
  			if (options == 10) {
  				// The check runs before compressing, so quality 10 is never tried and the last
  				// attempt is at 20.
  				break;
  			}
  			baos.reset();// Reset the byte array output stream.
  			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
  			options -= 10;// Decreasing the quality by 10 every time.
  		}
  		
  		image.recycle();
  		byte[] byteArray = baos.toByteArray();
  		try {
  			baos.close();
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  		
  		LogUtil.info("微信分享图片压缩后长度:" + byteArray.length);
  		return byteArray;
  	}
}
