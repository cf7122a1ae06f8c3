/*
 * Declares the account requests and the locally kept login state, all served by the AccountManager
 * singleton that ApiFactory also returns as PushApi and VerifyCodeApi. Network calls answer
 * through their ResultCallback, where null means a failed connection or an unparsable reply. The
 * four methods at the end are other names for earlier ones, so callers may use either name.
 */
package com.app.api;

import com.app.model.SimpleListener;
import com.app.model.bean.LoginB;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.ActivityListP;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.SendSmsCode;
import com.app.model.protocol.bean.WeiXinToken;

/**
 * 用户接口，由 com.app.api.request.AccountManager 实现
 */
public interface UserApi {

	/**
	 * Also reachable as isLoggedIn; both names give the same answer.
	 */
	boolean isSessionValid();

	void login(LoginB bean, ResultCallback<UserP> callback);

	void logout(ResultCallback<GeneralResultP> callback);

	/**
	 * Also reachable as saveUser and saveLoginUser; it stores the logged-in user and saves the
	 * avatar under photoFolder.
	 */
	void saveUserAndImages(UserP user, String photoFolder);

	void register(RegisterB registerB, ResultCallback<UserP> callback);

	UserP getLoginUser();

	void updateUserProfile(UserP user, ResultCallback<UserP> callback);

	void bindPushToken(String clientid, ResultCallback<GeneralResultP> callback);

	void getUserDetail(String user_id, ResultCallback<UserP> callback);

	/**
	 * The list methods taking a UserListP (fans, following, search, recommended and blocked users)
	 * answer with a UserListP as well.
	 */
	void loadFans(UserListP user_list, ResultCallback<UserListP> callback);

	void loadFollowing(UserListP user_list, ResultCallback<UserListP> callback);

	void followUser(String user_id, ResultCallback<FollowP> callback);

	void unfollowUser(String user_id, ResultCallback<FollowP> callback);

	void searchUsers(UserListP user_list, ResultCallback<UserListP> callback);

	/**
	 * Takes both a ResultCallback for the reply and a SimpleListener.
	 */
	void uploadFile(String type, String filePath, ResultCallback<UserP> callback, SimpleListener listener);

	void loadActivities(ActivityListP current, ResultCallback<ActivityListP> callback);

	void loadSearchRecommendedUsers(UserListP current, ResultCallback<UserListP> callback);

	void loadBlockedUsers(UserListP current, ResultCallback<UserListP> callback);

	void blockUser(String user_id, ResultCallback<GeneralResultP> callback);

	void unblockUser(String user_id, ResultCallback<GeneralResultP> callback);

	void bindAccount(RegisterB registerB, ResultCallback<UserP> callback);

	/**
	 * The appid and secret come from the caller. getWeixinUserInfo then takes the access_token and
	 * openid and answers with a RegisterB, the same type register and bindAccount take.
	 */
	void getWeixinAccessToken(String appid, String secret, String code, ResultCallback<WeiXinToken> callback);

	void getWeixinUserInfo(String access_token, String openid, ResultCallback<RegisterB> callback);

	void sendSmsCode(SendSmsCode smsCode, ResultCallback<GeneralResultP> callback);

	void checkSmsCode(SendSmsCode smsCode, ResultCallback<GeneralResultP> callback);

	void setHideLocation(int status, ResultCallback<GeneralResultP> callback);

	void setVideoProtection(String level, ResultCallback<GeneralResultP> callback);

	void syncUsers(String ids, ResultCallback<UserListP> callback);

	/**
	 * Takes the same SendSmsCode bean as sendSmsCode and checkSmsCode.
	 */
	void sendCheckCode(SendSmsCode smsCode, ResultCallback<GeneralResultP> callback);

	/**
	 * Unlike loadSearchRecommendedUsers, this takes no UserListP.
	 */
	void loadRecommendedUsers(ResultCallback<UserListP> callback);

	// The methods below are other names the callers use for the ones above.

	/** Same as getLoginUser. */
	UserP getUser();

	/** Same as isSessionValid. */
	boolean isLoggedIn();

	/** Same as saveUserAndImages: stores the logged-in user and saves the avatar under photoFolder. */
	void saveUser(UserP user, String photoFolder);

	/** Same as saveUserAndImages. */
	void saveLoginUser(UserP user, String photoFolder);
}
