/*
 * Drives Weibo login, video sharing and invitation sharing for one activity, and holds the state
 * its listener classes read and write: the token, its expiry, the API clients and the callbacks.
 * authorize starts an SsoHandler whose result reaches LoginAuthListener. That listener stores the
 * token and fetches the profile; UserInfoRequestListener binds it, and LoginCallback finishes the
 * login. shareVideo posts at once when the stored token is valid, and otherwise authorizes first
 * through DirectShareAuthListener. The hosting activity must pass its onActivityResult here so the
 * SsoHandler can deliver the login result.
 */
package com.garrato.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.KKBaseActivity;
import com.app.activity.iview.IActivityResult;
import com.app.activity.persenter.ImagePresenter;
import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.app.ui.ViewCallback;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.garrato.util.TokenStore;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboSharePresenter extends Presenter implements IActivityResult, ViewCallback,
        IWeiboHandler.Response {


    /**
     * Either the hosting activity, when it implements ViewCallback, or this presenter with its
     * empty ViewCallback methods; listeners report messages through it.
     */
    ViewCallback view;
    Activity activity;
    private ImagePresenter imagePresenter;
    /**
     * Shared with LoginCallback and UserInfoRequestListener, which save the user and bind the
     * account through it.
     */
    UserApi accountModel;
    private AuthInfo authInfo;
    /**
     * 显示认证后的 AccessToken
     */
    Oauth2AccessToken accessToken;
    /**
     * 微博 Web 授权接口，包括登陆等
     */
    private SsoHandler ssoHandler = null;
    /**
     * 微博微博分享接口实例
     */
    private IWeiboShareAPI shareApi;

    private LoginAuthListener authListener = new LoginAuthListener(this);
    /**
     * Gets the result of each status post; shareVideo replaces it unless setShareListener supplied
     * another kind, and DirectShareAuthListener posts with it too.
     */
    RequestListener shareListener = null;
    /**
     * Set by authorize(AuthSuccessCallback); while null, LoginCallback opens MainActivity after
     * login instead.
     */
    AuthSuccessCallback successCallback = null;
    RequestListener userInfoListener = new UserInfoRequestListener(this);

    /**
     * Built again before each post because it carries whichever token was current when it was
     * created.
     */
    StatusesAPI statusesApi;

    public void setShareListener(RequestListener shareListener) {
        this.shareListener = shareListener;
    }

    public WeiboSharePresenter(Activity context) {
        // An activity that implements ViewCallback receives messages itself; otherwise they fall
        // through to the empty methods of this class.
        if (ViewCallback.class.isAssignableFrom(context.getClass())) {
            this.view = ((ViewCallback) context);
        } else {
            this.view = this;
        }
        activity = context;
        imagePresenter = new ImagePresenter(-1);
        accountModel = ApiFactory.getUserApi();
    }

    /**
     * 判断是否已经存储了授权认证信息
     * 认证过直接可以分享，未认证则需要认证授权
     */
    public boolean isAuthorized() {
        // Reloads the saved token into accessToken on every call, so the next StatusesAPI uses
        // whatever was last stored.
        accessToken = TokenStore.loadToken(activity);
        if (LogUtil.enabled)
            Log.d("XX", "mAccessToken valid:" + accessToken.isSessionValid());
        return accessToken.isSessionValid();
    }

    /**
     * 开始进行认证授权，
     */
    public void authorize(AuthSuccessCallback callback) {
        // Set before the SsoHandler starts so LoginCallback can find it when binding finishes.
        successCallback = callback;
        initAuth();
        // A fresh LoginAuthListener starts with fetchProfile true, so this login goes on to fetch
        // and bind the profile.
        ssoHandler.authorize(new LoginAuthListener(this));
    }

    /**
     * 开始进行认证授权，
     */
    public void authorize(WeiboAuthListener listener) {
        // The caller's listener receives the result directly; successCallback keeps whatever value
        // it had.
        initAuth();
        ssoHandler.authorize(listener);
    }


    /**
     * Parses, checks and saves the token from an authorization bundle, and returns true only for a
     * valid session. Otherwise it shows the failure in a long toast, with any returned code
     * appended.
     */
    public boolean checkToken(Bundle values) {
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            showTokenInfo(false);
            // 保存 Token 到 SharedPreferences
            TokenStore.saveToken(activity, accessToken);
            return true;
        } else {
            // 以下几种情况，您会收到 Code：
            // 1. 当您未在平台上注册的应用程序的包名与签名时；
            // 2. 当您注册的应用程序包名与签名不正确时；
            // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
            String code = values.getString("code");
            String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity, message, Toast.LENGTH_LONG)
                    .show();
            if (LogUtil.enabled)
                Log.e("XX", "checkToken:" + message);
            return false;
        }
    }

    /**
     * 注销
     */
    public void logout() {
        // initAuth runs first so the SsoHandler exists; it also reloads the stored token and may
        // show it just before it is cleared.
        initAuth();
        TokenStore.clearToken(activity.getApplicationContext());
        // An empty token object, not null, keeps showTokenInfo on the next line from dereferencing
        // a missing token.
        accessToken = new Oauth2AccessToken();
        showTokenInfo(false);
    }


    /**
     * Written by LoginAuthListener and read by UserInfoRequestListener when it builds the account
     * to bind; tokenExpire holds the remaining seconds as text.
     */
    String token;
    String tokenExpire;
    UsersAPI usersApi;
    ResultCallback<UserP> registerCallback;
    /**
     * Uses the current accessToken, so it must run after the new token is parsed; it also creates
     * the LoginCallback that handles the bind reply.
     */
    final void initUsersApi() {
        usersApi = new UsersAPI(activity, "YOUR_WEIBO_APP_KEY", accessToken);
        registerCallback = new LoginCallback(this);
    }

    private void registerApp() {
        shareApi.registerApp();
    }

    private void createShareApi() {
        // 创建微博分享接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        // Every share builds a new share client and registers it before anything is sent through
        // it.
        registerApp();
    }

    /**
     * Each authorize or logout call rebuilds the auth settings and the SsoHandler and reloads the
     * stored token, showing it when it is still valid.
     */
    private void initAuth() {
        authInfo = new AuthInfo(this.activity, "YOUR_WEIBO_APP_KEY",
                "https://api.video-share.example/api/users/third_auth_callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(activity, authInfo);
        accessToken = TokenStore.loadToken(activity);
        if (accessToken.isSessionValid()) {
            showTokenInfo(true);
        }
    }

    /**
     * 由资源文本和附加的分享内容生成文本对象
     */
    private TextObject buildTextObject(int resContent, String shareContent) {
        // Example: resource text "A" with shareContent "B" gives "A \nB"; a null or empty
        // shareContent leaves the resource text alone.
        TextObject textObject = new TextObject();
        textObject.text = activity.getResources().getString(resContent);
        if (!TextUtils.isEmpty(shareContent)) {
            textObject.text = textObject.text + " \n" + shareContent;
        }
        return textObject;
    }

    /**
     * 由资源图片生成图片对象
     */
    private ImageObject buildImageObject(int resImage) {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resImage);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 发送邀请（文本）
     *
     * @param inviteCode        邀请填的文本
     * @param fastAuthActivity
     */
    public void shareInvitation(String inviteCode, KKBaseActivity fastAuthActivity) {
        // The progress indicator is hidden as soon as sendRequest returns, not when
        // ShareAuthListener later receives the outcome.
        if (fastAuthActivity != null)
            fastAuthActivity.showProgress("");
        createShareApi();
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = buildImageObject(R.drawable.send_cash_register);
        weiboMessage.textObject = buildTextObject(R.string.share_invitation_prize_content, inviteCode);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
                "https://api.video-share.example/api/users/third_auth_callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The saved token is passed even when its session has expired; ShareAuthListener saves a
        // new one if a valid token comes back.
        Oauth2AccessToken accessToken = TokenStore.loadToken(activity);
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        shareApi.sendRequest(activity, request, authInfo, token, new ShareAuthListener(this));
        if (fastAuthActivity != null)
            fastAuthActivity.hideProgress();
    }

    /**
     * 发布带视频分享链接的微博，未授权时先进行授权
     */
    public void shareVideo(VideoB video, boolean isNeedRecord) {
        createShareApi();
        // A listener that setShareListener handed in is kept. Otherwise each share gets one for
        // its own video and isNeedRecord.
        if (shareListener == null || shareListener instanceof ShareStatusListener)
            shareListener = new ShareStatusListener(this, isNeedRecord, video);
        // Loads the saved token into accessToken, and the StatusesAPI below is built from that
        // same token.
        boolean authorized = isAuthorized();
        statusesApi = new StatusesAPI(activity, "YOUR_WEIBO_APP_KEY", accessToken);
        if (authorized && statusesApi != null) {
            if (LogUtil.enabled)
                Log.d("XX", "直接分享");
            statusesApi.update(video.getShare_url() + "sinaweibo",
                    AppContext.getInstance().latitude,
                    AppContext.getInstance().longitude,
                    shareListener);
            if (LogUtil.enabled)
                Log.d("XX", "分享视频" + video.getShare_url() + "sinaweibo");
        } else {
            // Without a valid token, authorization runs first and DirectShareAuthListener posts
            // the link once it succeeds.
            authorize(new DirectShareAuthListener(this, video));
        }
    }

    /**
     * 将微博客户端返回的分享结果交给 {@link #onResponse} 处理
     */
    public void handleShareResponse(Intent intent) {
        shareApi.handleWeiboResponse(intent, this);
    }

    void showTokenInfo(boolean hasExisted) {
        // getExpiresTime is milliseconds since the epoch, as Date expects. The log masks the token
        // as "***"; the full token goes only into the toast, which appears only when
        // LogUtil.enabled.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                .format(new java.util.Date(accessToken.getExpiresTime()));
        // The format takes two arguments: the token first, then the formatted expiry date.
        String format = activity.getString(R.string.weibosdk_demo_token_to_string_format_1);
        if (LogUtil.enabled)
            Log.d("XX", String.format(format, "***", date));
        String message = String.format(format, accessToken.getToken(), date);
        // hasExisted is true only when called from initAuth, where a previously stored token is
        // still valid.
        if (hasExisted) {
            message = activity.getString(R.string.weibosdk_demo_token_has_existed) + "\n" + message;
        }
        if (LogUtil.enabled)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns this presenter rather than the view field, so callers get the empty ViewCallback
     * methods below.
     */
    @Override
    public ViewCallback getIView() {
        return this;
    }

    /**
     * These ViewCallback methods are empty on purpose; they absorb messages when the activity does
     * not implement ViewCallback itself.
     */
    @Override
    public void netUnable() {

    }

    @Override
    public void netUnablePrompt() {

    }

    @Override
    public void requestDataFinish() {

    }

    @Override
    public void requestDataFail(String error) {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showToast(int resid) {

    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Code 0 shows the success toast and 1 the cancel toast. Code 2 shows the failure toast
        // with the SDK's message appended, and any other code shows nothing.
        switch (baseResp.errCode) {
            case 0:
                Toast.makeText(activity, R.string.weibosdk_demo_toast_share_success_sina, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity,
                        activity.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LogUtil.enabled)
            Log.d("XX", "测试 onActivityResult");
        // The SsoHandler exists only after authorize or logout has run initAuth; before that the
        // result is dropped. false is returned in every case.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        return false;
    }
}
