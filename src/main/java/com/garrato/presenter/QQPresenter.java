/*
 * Wraps the QQ SDK for login and sharing. One Tencent instance is held in a static field, created
 * by the first presenter built, and shared by all later ones. login stores the activity and starts
 * the SDK flow with the login listener. fetchQqUserInfo reads the QQ profile into a
 * QQUserInfoListener, and registerWithQq binds the account through the user API. The share methods
 * fill an SDK parameter bundle, send it to QQ or Qzone, and record the optional callback in
 * shareCallback; invite shares clear it.
 */
package com.garrato.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.UserApi;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class QQPresenter extends Presenter{

	ViewCallback view;
	UserApi dataManager;
	/**
	 * Static, so the instance is created with the context of the first constructor call, and the
	 * contexts of later calls are not used for it.
	 */
	static Tencent tencentApi;
	SimpleCallback shareCallback;
	/**
	 * Set only by login; fetchQqUserInfo builds UserInfo with it, so it is null until login has
	 * run.
	 */
	private Context activity;
	private String appId = "YOUR_QQ_APP_ID";
	
	private IUiListener cancelListener;
	private IUiListener errorListener;
	private IUiListener loginListener;

    public QQPresenter(Context context) {
    	cancelListener = new QQCancelListener(this);
    	errorListener = new QQErrorListener(this);
    	loginListener = new QQLoginListener(this);
    	
        // A context that is not a ViewCallback leaves view null, and getIView then returns null.
        if (context instanceof ViewCallback) {
			this.view = (ViewCallback) context;
		}
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance(appId, context);
		}
        if (dataManager == null) {
			dataManager = ApiFactory.getUserApi();
		}
    }

    @Override
    public ViewCallback getIView() {
        return view;
    }

    /**
     * 登录
     *
     * @param activity
     */
    public void login(Activity activity) {
    	this.activity = activity;
    	tencentApi.login(activity, "all", loginListener);
    }

    /**
     * 退出
     * 参数：context
     */
    public void logout(Context context){
        tencentApi.logout(context);
    }

    public void shareVideoToQQ(Activity activity, VideoB video,
			SimpleCallback callback) {
		this.shareCallback = callback;
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", video.getUser_nickname());
		params.putString("summary", video.getContent());
		// The share url is joined as is with "qq" and "&share_from=android", so the url's own
		// format decides the query that results.
		params.putString(
				"targetUrl",
				video.getShare_url() + "qq" + "&share_from=" + "android");
		ArrayList<String> arry = new ArrayList<String>();
		arry.add(video.getCover_url());
		params.putStringArrayList("imageUrl", arry);
		tencentApi.shareToQQ(activity, params, cancelListener);
	}

    /**
     * share QQ invite url
     * */
    public void shareInviteToQQ(Activity activity, UserP user){
    	this.shareCallback = null;
    	final Bundle params = new Bundle();
    	params.putInt("req_type", 1);
    	params.putString("title", activity.getResources().getString(R.string.share_invitation_prize_title));
		params.putString("summary", activity.getResources().getString(R.string.share_invitation_prize_content));
		params.putString("targetUrl", user.getInvite_url());
		ArrayList<String> arry = new ArrayList<String>();
		// saveShareImage writes a PNG into the file directory and returns its path, even if
		// writing failed.
		arry.add(saveShareImage(activity));
		params.putStringArrayList("imageUrl", arry);
		tencentApi.shareToQQ(activity, params, cancelListener);
    }
	
    public void shareVideoToQzone(Activity activity, VideoB video, SimpleCallback callback){
    	this.shareCallback = callback;
    	final Bundle params = new Bundle();
		params.putString("title", video.getUser_nickname());
		params.putString("summary", video.getContent());
		params.putString("targetUrl", video.getShare_url() + "qq");
		params.putString("imageUrl", video.getCover_url());
		
		// Qzone shares report through errorListener, while the QQ shares above use cancelListener.
		tencentApi.shareToQzone(activity, params, errorListener);
    }
    
    /**
     * share QQ invite url
     * */
    public void shareInviteToQzone(Activity activity, UserP user){
    	this.shareCallback = null;
    	final Bundle params = new Bundle();
    	params.putString("title", activity.getResources().getString(R.string.share_invitation_prize_title));
		params.putString("summary", activity.getResources().getString(R.string.share_invitation_prize_content));
		params.putString("targetUrl", user.getInvite_url());
		params.putString("imageUrl", saveShareImage(activity));
		tencentApi.shareToQzone(activity, params, errorListener);
    }
    
    void fetchQqUserInfo(final RegisterB register){
    	// Does nothing unless the static instance exists and tencentApi.isSessionValid() returns true.
    	if (tencentApi != null) {
			if (tencentApi.isSessionValid()) {
				UserInfo info = new UserInfo(activity, tencentApi.getQQToken());
				info.getUserInfo(new QQUserInfoListener(this, register));
			}
		}
    }
    
    void registerWithQq(RegisterB register) {
		dataManager.bindAccount(register, new QQLoginResultCallback(this));
	}
    
    /**
     * Reports whether PackageManager knows the package named by uri. NameNotFoundException is the
     * only exception caught, and it means false.
     */
    public boolean isAppInstalled(Context context, String uri) {
    	boolean result = false;
    	try {
    		PackageManager pm = context.getPackageManager();
    		pm.getApplicationInfo(uri,
    				PackageManager.GET_UNINSTALLED_PACKAGES); 
    		result = true;
    	} catch (PackageManager.NameNotFoundException e) {
    	}
    	
    	return result;
    }

    // 保存分享图片到本地,并返回图片路径
  	private String saveShareImage(Activity activity) {
  		File shareFile = new File(VideoPaths.getFileDir() + "/shareImage.png");
  		// Any earlier image is deleted first, so each share writes a new file at the same fixed
  		// path.
  		if (shareFile.exists()) {
  			shareFile.delete();
  		}
  		try {
  			FileOutputStream fos =new FileOutputStream(shareFile);
  			
  			Bitmap btp = BitmapFactory.decodeResource(activity.getResources(),
  					R.drawable.send_cash_register);
  			// The quality value has no effect for PNG, which is lossless.
  			btp.compress(Bitmap.CompressFormat.PNG, 100, fos);
  			if (fos != null) {  
  	            fos.flush();  
  	            fos.close();  
  	        }
  			btp.recycle();
  		} catch (Exception e) {
  			e.printStackTrace();
  		}
  		
  		// The path is returned even when the try block threw, so the file there may be missing or
  		// incomplete.
  		return shareFile.getAbsolutePath();
  	}
}
