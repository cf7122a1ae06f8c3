/*
 * Implements the user, push and verification-code APIs as one lazily created singleton. Most
 * methods build a server URL with AppContext.buildUrl, attach AppContext's headers and send a GET
 * or POST through HTTPCaller under a short call name; the two WeChat calls build their URL with
 * weixinUrl instead. Parameters go either as form pairs or, for GETs, appended to the query
 * string. Most responses go straight to the caller's callback, but login, logout, register,
 * bindAccount, setHideLocation and setVideoProtection wrap it in a helper callback that also holds
 * this manager. Session state lives in AppContext (current user, logged-in flag, session id) and
 * in PreferenceStore's session key.
 */
package com.app.api.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.app.api.ApiFactory;
import com.app.api.ImageLoader;
import com.app.api.PushApi;
import com.app.api.ResultCallback;
import com.app.api.UserApi;
import com.app.api.VerifyCodeApi;
import com.app.model.AppContext;
import com.app.model.SimpleListener;
import com.app.model.bean.LoginB;
import com.app.model.bean.RegisterB;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.ActivityListP;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.SyncPushMessageListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.SendSmsCode;
import com.app.model.protocol.bean.WeiXinToken;
import com.app.util.AppUtils;
import com.app.util.LogUtil;
import com.app.util.PreferenceStore;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 用户管理
 */
public class AccountManager  implements UserApi, PushApi, VerifyCodeApi {

    /**
     * Created on the first getInstance call and reused after that; the constructor is private, so
     * getInstance is the only way to get one.
     */
    private static AccountManager instance = null;
    /**
     * Shared loader for avatar and background downloads, fetched from ApiFactory in getInstance.
     * Every instance comes through getInstance, so it has been requested before saveUserAndImages
     * uses it.
     */
    private static ImageLoader imageLoader = null;

	private AccountManager(){
	}

	public static AccountManager getInstance() {
		if (instance == null) {
			instance = new AccountManager();
		}

        // Checked on every call, separately from instance, so a null from ApiFactory is retried on
        // the next getInstance.
        if (imageLoader == null) {
            imageLoader = ApiFactory.getImageLoader();
        }

		return instance;
	}

	/**
	 * Needs both a stored user and the logged-in flag; either one alone does not count as a valid
	 * session.
	 */
	@Override
	public boolean isSessionValid() {
		return AppContext.getInstance().getUser() != null
				&& AppContext.getInstance().isLoggedIn();
	}
	
	/**
	 * Posts the username and password from bean as form fields to the login endpoint.
	 */
	@Override
	public void login(LoginB bean, final ResultCallback<UserP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/login");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("username", bean.userName));
		params.add(new BasicNameValuePair("password", bean.password));

		// LoginCallback stores the user and sets the logged-in flag before the caller's callback
		// sees the result.
		LoginCallback loginCallback = new LoginCallback(this,
				callback);
		HTTPCaller.Instance().post(UserP.class,
                "login", url,
				AppContext.getInstance().getHeaders(), params, loginCallback);
	}
	
	/**
	 * Sends a GET with no parameters; LogoutCallback updates AppContext before it passes the
	 * result on.
	 */
	@Override
	public void logout(final ResultCallback<GeneralResultP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/logout");
		LogoutCallback logoutCallback = new LogoutCallback(this,
				callback);
		HTTPCaller.Instance().get(GeneralResultP.class,
                "logout", url,
				AppContext.getInstance().getHeaders(), logoutCallback);
	}
	
	/**
	 * Stores user in AppContext and its sid under the session preference key, then starts
	 * asynchronous downloads of the avatar and background. Each download starts only when its URL
	 * is non-empty, and the save callbacks write into photoFolder.
	 */
	@Override
	public void saveUserAndImages(UserP user, String photoFolder){
		AppContext.getInstance().setUser(user);
        PreferenceStore.getInstance().putString("session", user.getSid());
        try {
            if(user != null && !TextUtils.isEmpty(user.getAvatar_url())) {
                AvatarSaveCallback avatarSaveCallback = new AvatarSaveCallback(this,
                        photoFolder);
                imageLoader.loadBitmapAsync(user.getAvatar_url(), avatarSaveCallback);
            }

            if(user != null && !TextUtils.isEmpty(user.getBackground_url())) {
                BackgroundSaveCallback backgroundSaveCallback = new BackgroundSaveCallback(this,
                        photoFolder);
                imageLoader.loadBitmapAsync(user.getBackground_url(), backgroundSaveCallback);
            }
        }catch (Exception e){
            // A failure while starting a download is printed and swallowed; by then the user and
            // session are already stored.
            e.printStackTrace();
        }
	}
	
	/**
	 * Sex is sent as its decimal string, so 1 becomes "1". On success RegisterCallback stores the
	 * new user and binds the push token.
	 */
	@Override
	public void register(RegisterB registerB, final ResultCallback<UserP> callback) {
        String url = AppContext.getInstance().buildUrl("/api/users/register");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sex", Integer.toString(registerB.getSex())));
        params.add(new BasicNameValuePair("username", registerB.getUserName()));
        params.add(new BasicNameValuePair("password", registerB.getPassword()));
        params.add(new BasicNameValuePair("nickname", registerB.getNickname()));
        RegisterCallback registerCallback = new RegisterCallback(this,
                callback);
        HTTPCaller.Instance().post(UserP.class,
                "register", url, AppContext.getInstance().getHeaders(),
                params, registerCallback);
	}
	
	
	@Override
	public UserP getLoginUser(){
		return AppContext.getInstance().getUser();
	}
	
	/**
	 * Posts the editable profile fields. Password is included only when it is non-empty, so
	 * leaving it empty leaves it out of the request. The response goes straight to callback, and
	 * this method does not itself update AppContext's stored user.
	 */
	@Override
	public void updateUserProfile(UserP user, ResultCallback<UserP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/update");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("hide_location", Integer.toString(user.getHide_location())));
        params.add(new BasicNameValuePair("video_protected", Integer.toString(user.getVideo_protected())));
		if(!TextUtils.isEmpty(user.getPassword()))
			params.add(new BasicNameValuePair("password", user.getPassword()));
		params.add(new BasicNameValuePair("nickname", user.getNickname()));
		params.add(new BasicNameValuePair("introduce", user.getIntroduce()));
		params.add(new BasicNameValuePair("sex", Integer.toString(user.getSex())));
        HTTPCaller.Instance().post(UserP.class,
                "register", url, AppContext.getInstance().getHeaders(),
                params, callback);
	}
	
	/**
	 * The client id is percent-encoded before it is posted as push_token.
	 */
	@Override
	public void bindPushToken(String clientid, ResultCallback<GeneralResultP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/push_token");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("push_token", Uri.encode(clientid)));
		HTTPCaller.Instance().post(GeneralResultP.class,
                "bindPushCID", url, AppContext.getInstance().getHeaders(),
                params, callback);

        // Only when LogUtil.enabled, the device also gets a single push tag through the push SDK's
        // PushManager, and the SDK's return code is logged with the client id.
        if(LogUtil.enabled) {
            Tag t = new Tag();
            t.setName("YCDEV");
            Tag[] tag = { t };
            int result = PushManager.getInstance().setTag(AppContext.getInstance().getContext(), tag);
            Log.d("XX", "个推绑定tag返回值：" + result + "," + "cid:" + clientid);
        }
	}
	
	/**
	 * user_id is appended to the query as given, without encoding.
	 */
	@Override
	public void getUserDetail(String user_id, ResultCallback<UserP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/profile");
		url += "?user_id=" + user_id;
        HTTPCaller.Instance().get(UserP.class,
                "getProfile", url, AppContext.getInstance().getHeaders(), callback);
	}
	
	@Override
	public void loadFans(UserListP user_list, ResultCallback<UserListP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/fans_list");
		
		// Paging rule: start at 1. When a loaded list with users and a non-zero current_page is
		// passed, request the next page, but never beyond total_page. For example, page 2 of 5
		// gives 3; page 5 of 5 gives 6, which is clamped to 5, so the last page is fetched again.
		int page = 1;
		if(user_list != null && user_list.getUsers() != null && user_list.getCurrent_page() != 0) {
			page = user_list.getCurrent_page() + 1;
			if(page >= user_list.getTotal_page())
				page = user_list.getTotal_page();
		}
		
		// The target user comes from user_list's user_id, which is appended unencoded.
		url += "?user_id=" + user_list.getUser_id();
		url += "&page=" + page;
        HTTPCaller.Instance().get(UserListP.class,
                "getFansList", url, AppContext.getInstance().getHeaders(), callback);
	}
	
	@Override
	public void loadFollowing(UserListP user_list, ResultCallback<UserListP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/follow_list");
		
		// Same paging rule as loadFans.
		int page = 1;
		if(user_list != null && user_list.getUsers() != null && user_list.getCurrent_page() != 0) {
			page = user_list.getCurrent_page() + 1;
			if(page >= user_list.getTotal_page())
				page = user_list.getTotal_page();
		}
		
		url += "?user_id=" + user_list.getUser_id();
		url += "&page=" + page;
        HTTPCaller.Instance().get(UserListP.class,
                "getFollowList", url, AppContext.getInstance().getHeaders(), callback);
	}
	
	/**
	 * Follow and unfollow post the same user_id field and differ only in endpoint and call name;
	 * both return a FollowP.
	 */
	@Override
	public void followUser(String user_id, ResultCallback<FollowP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/follow");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));
		HTTPCaller.Instance().post(FollowP.class, "follow", url,
                AppContext.getInstance().getHeaders(), params, callback);
	}
	
	@Override
	public void unfollowUser(String user_id, ResultCallback<FollowP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/unfollow");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));
		HTTPCaller.Instance().post(FollowP.class,
                "unFollow", url, AppContext.getInstance().getHeaders(),
                params, callback);
	}
	
	@Override
	public void searchUsers(UserListP user_list, ResultCallback<UserListP> callback){
		// Calls the search endpoint with key percent-encoded; paging is as in loadFans.
		String url = AppContext.getInstance().buildUrl("/api/users/search");
		
		int page = 1;
		if(user_list != null && user_list.getUsers() != null && user_list.getCurrent_page() != 0) {
			page = user_list.getCurrent_page() + 1;
			if(page >= user_list.getTotal_page())
				page = user_list.getTotal_page();
		}
		
		// Uri.encode escapes spaces and reserved characters in key, so a space becomes %20.
		url += "?key=" + Uri.encode(user_list.getKey());
		url += "&page=" + page;
		HTTPCaller.Instance().get(UserListP.class, "search", url,
                AppContext.getInstance().getHeaders(), callback);
	}
	
	@Override
	public void uploadFile(String type, String filePath, ResultCallback<UserP> callback, SimpleListener listener){
		String url = AppContext.getInstance().buildUrl("/api/users/upload");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("file", filePath));
		// Goes through postFile: filePath is sent as the file parameter and listener is handed to
		// postFile.
		HTTPCaller.Instance().postFile(UserP.class, null, url,
                AppContext.getInstance().getHeaders(), params, listener, callback);
	}
	
	@Override
	public void loadActivities(ActivityListP current, ResultCallback<ActivityListP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/activity_list");
		// Same paging rule as loadFans, except that no users list is required; only current_page
		// and total_page are read.
		int page = 1;
		if(current != null && current.getCurrent_page() != 0) {
			page = current.getCurrent_page() + 1;
			if(page >= current.getTotal_page())
				page = current.getTotal_page();
		}
		url += "?page=" + page;

        HTTPCaller.Instance().get(ActivityListP.class,
                "getActivityList", url, AppContext.getInstance().getHeaders(), callback);
	}
	
	@Override
	public void loadSearchRecommendedUsers(UserListP current, ResultCallback<UserListP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/search_recommend");
		int page = 1;
		// Unlike the other pagers, any non-null current advances, even when its current_page is 0.
		// For example, current_page 0 with total_page 3 requests page 1.
		if(current != null) {
			page = current.getCurrent_page() + 1;
			if(page >= current.getTotal_page())
				page = current.getTotal_page();
		}
		url = String.format(url + "?page=%d", page);

        HTTPCaller.Instance().get(UserListP.class,
                "getSearchRecommend", url, AppContext.getInstance().getHeaders(), callback);
	}

	@Override
	public void loadBlockedUsers(UserListP current, ResultCallback<UserListP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/block_list");
		// Same paging rule as loadActivities.
		int page = 1;
		if(current != null && current.getCurrent_page() != 0) {
			page = current.getCurrent_page() + 1;
			if(page >= current.getTotal_page())
				page = current.getTotal_page();
		}
		
		url += "?page=" + page;

        HTTPCaller.Instance().get(UserListP.class, "getBlackList", url,
                AppContext.getInstance().getHeaders(), callback);
	}
	
	/**
	 * Block and unblock post the target under block_user_id rather than the user_id field that
	 * follow uses.
	 */
	@Override
	public void blockUser(String user_id, ResultCallback<GeneralResultP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/block");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("block_user_id", user_id));

        HTTPCaller.Instance().post(GeneralResultP.class, "block", url,
                AppContext.getInstance().getHeaders(), params, callback);
	}
	
	@Override
	public void unblockUser(String user_id, ResultCallback<GeneralResultP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/unblock");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("block_user_id", user_id));

        HTTPCaller.Instance().post(GeneralResultP.class, "unblock", url,
                AppContext.getInstance().getHeaders(), params, callback);
	}
	
	@Override
	public void bindAccount(RegisterB registerB, ResultCallback<UserP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/third_auth");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Maps registerB's fields onto the server's names: openid becomes third_id,
		// third_type_name becomes third_name and headimgurl becomes avatar. Sex is stringified as
		// in register.
		params.add(new BasicNameValuePair("third_id", registerB.getOpenid()));
		params.add(new BasicNameValuePair("nick_name", registerB.getNickname()));
		params.add(new BasicNameValuePair("third_name", registerB.getThird_type_name()));
		params.add(new BasicNameValuePair("third_token", registerB.getAccess_token()));
		params.add(new BasicNameValuePair("token_expire_at", registerB.getToken_expire_at()));
		params.add(new BasicNameValuePair("sex", Integer.toString(registerB.getSex())));
		params.add(new BasicNameValuePair("avatar", registerB.getHeadimgurl()));

        // The third-party identity and token fields are posted, and the response is passed through
        // ThirdAuthCallback.
        ThirdAuthCallback thirdauthCallback = new ThirdAuthCallback(this,
				callback);
        HTTPCaller.Instance().post(UserP.class,
                "thirdAuth", url,
                AppContext.getInstance().getHeaders(), params, thirdauthCallback);
	}
	
	/**
	 * Calls WeChat's OAuth token endpoint directly rather than the app server. Appid, secret and
	 * code are appended unencoded, and grant_type is fixed to authorization_code, the grant that
	 * exchanges a code for a token.
	 */
	@Override
	public void getWeixinAccessToken(String appid, String secret, String code,
			ResultCallback<WeiXinToken> callback) {
		String url = weixinUrl("/sns/oauth2/access_token");
		url += "?appid=" + appid;
		url += "&secret=" + secret;
		url += "&code=" + code;
		url += "&grant_type=authorization_code";

        HTTPCaller.Instance().get(WeiXinToken.class,
                "getWeiXinAccessToken", url,
                AppContext.getInstance().getHeaders(), callback);
	}
	
	/**
	 * Uses the access token and openid from the token step to fetch the WeChat profile, parsed
	 * straight into a RegisterB of the kind bindAccount posts.
	 */
	@Override
	public void getWeixinUserInfo(String access_token, String openid,
			ResultCallback<RegisterB> callback) {
		String url = weixinUrl("/sns/userinfo");
		url += "?access_token=" + access_token;
		url += "&openid=" + openid;

        HTTPCaller.Instance().get(RegisterB.class,
                "getWeiXinUserInfo", url,
                AppContext.getInstance().getHeaders(), callback);
	}

	/** A path of WeChat's web API, at the address the manifest's WEIXIN_HOST gives if any. */
	private static String weixinUrl(String path) {
		String host = AppUtils.getWeixinHost(AppContext.getInstance().getContext());
		return (AppUtils.isValidUrl(host) ? host : "https://api.weixin.qq.com") + path;
	}

	@Override
	public void sendSmsCode(final SendSmsCode smsCode,
			ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/send_sms_code");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// String.valueOf turns the country code into text, so 86 is sent as "86".
		params.add(new BasicNameValuePair("countrycode", String.valueOf(smsCode.getCountrycode())));
		params.add(new BasicNameValuePair("mobile", smsCode.getMobile()));
        HTTPCaller.Instance().post(GeneralResultP.class,
                "sendSmsCode", url,
                AppContext.getInstance().getHeaders(), params, callback);
	}

	/**
	 * Sends the same country code and mobile as sendSmsCode, plus the code the user entered, for
	 * the server to check.
	 */
	@Override
	public void checkSmsCode(final SendSmsCode smsCode,
                                   ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/check_sms_code");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("countrycode", String.valueOf(smsCode.getCountrycode())));
		params.add(new BasicNameValuePair("mobile", String.valueOf(smsCode.getMobile())));
		params.add(new BasicNameValuePair("code", String.valueOf(smsCode.getCode())));

        HTTPCaller.Instance().post(GeneralResultP.class,
                "checkSmsCode", url,
                AppContext.getInstance().getHeaders(), params, callback);
	}

	/**
	 * Status is both posted and handed to HideLocationCallback, together with this manager and the
	 * caller's callback.
	 */
	@Override
	public void setHideLocation(final int status, ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/hide_location");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("hide_location", String.valueOf(status)));

        HideLocationCallback locationCallback = new HideLocationCallback(this,
				status, callback);

        HTTPCaller.Instance().post(GeneralResultP.class,
                "hideLocation", url,
                AppContext.getInstance().getHeaders(), params, locationCallback);
	}
	
	/**
	 * Level is both posted and handed to VideoProtectCallback, together with this manager and the
	 * caller's callback.
	 */
	@Override
	public void setVideoProtection(String level, ResultCallback<GeneralResultP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/video_protected");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("level", level));

        VideoProtectCallback protectCallback = new VideoProtectCallback(this,
				level, callback);

        HTTPCaller.Instance().post(GeneralResultP.class,
                "videoProtected", url,
                AppContext.getInstance().getHeaders(), params, protectCallback);
	}
	
	/**
	 * Ids is appended to the query in one piece and unencoded, so the caller must pass it already
	 * joined and URL-safe.
	 */
	@Override
	public void syncUsers(String ids, ResultCallback<UserListP> callback){
		String url = AppContext.getInstance().buildUrl("/api/users/sync");
		url += "?ids=" + ids;
        HTTPCaller.Instance().get(UserListP.class,
                "syncUsers", url, AppContext.getInstance().getHeaders(), callback);
	}

	/**
	 * Same request body as sendSmsCode, sent to the send_check_code endpoint.
	 */
	@Override
	public void sendCheckCode(SendSmsCode smsCode,
			ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/send_check_code");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("countrycode", String.valueOf(smsCode.getCountrycode())));
		params.add(new BasicNameValuePair("mobile", smsCode.getMobile()));

        HTTPCaller.Instance().post(GeneralResultP.class,
                "sendCheckCode", url,
                AppContext.getInstance().getHeaders(), params, callback);
	}

	/**
	 * Unpaged: no page parameter is sent.
	 */
	@Override
	public void loadRecommendedUsers(ResultCallback<UserListP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/recommend");
        HTTPCaller.Instance().get(UserListP.class,
                "getUserRecommend", url, AppContext.getInstance().getHeaders(), callback);
	}

	@Override
	public void syncPushMessages(ResultCallback<SyncPushMessageListP> callback) {
		// Fetches the pushes not yet confirmed through /api/push/confirm.
		String url = AppContext.getInstance().buildUrl("/api/push/sync");
		HTTPCaller.Instance().get(SyncPushMessageListP.class,
                "syncPush", url, AppContext.getInstance().getHeaders(), callback);
	}

	@Override
	public void sendFeedback(String content, ResultCallback<GeneralResultP> callback) {
		String url = AppContext.getInstance().buildUrl("/api/users/feedback");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("content", content));
		HTTPCaller.Instance().post(GeneralResultP.class,
                "feedback", url, AppContext.getInstance().getHeaders(), params, callback);
	}

	/**
	 * getUser, isLoggedIn, saveUser and saveLoginUser are interface aliases that delegate to
	 * getLoginUser, isSessionValid and saveUserAndImages; the two save aliases behave identically.
	 */
	@Override
	public UserP getUser() {
		return getLoginUser();
	}

	@Override
	public boolean isLoggedIn() {
		return isSessionValid();
	}

	@Override
	public void saveUser(UserP user, String photoFolder) {
		saveUserAndImages(user, photoFolder);
	}

	@Override
	public void saveLoginUser(UserP user, String photoFolder) {
		saveUserAndImages(user, photoFolder);
	}
}
