package com.garrato.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences: the uid, the token and the time it expires
 * (ms since 1970).
 */
public class TokenStore {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";

	/** A null context or token saves nothing. */
	public static void saveToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		pref.edit().putString(KEY_UID, token.getUid())
				.putString(KEY_ACCESS_TOKEN, token.getToken())
				.putLong(KEY_EXPIRES_IN, token.getExpiresTime()).commit();
	}

	/**
	 * Never returns null: with nothing stored, or a null context, the token is empty and not
	 * valid. The stored expiry is turned back into seconds from now, so a token past its expiry
	 * loads as not valid.
	 */
	public static Oauth2AccessToken loadToken(Context context) {
		if (context == null) {
			return new Oauth2AccessToken();
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Bundle values = new Bundle();
		values.putString("uid", pref.getString(KEY_UID, ""));
		values.putString("access_token", pref.getString(KEY_ACCESS_TOKEN, ""));
		long expiresTime = pref.getLong(KEY_EXPIRES_IN, 0);
		long expiresIn = (expiresTime - System.currentTimeMillis()) / 1000;
		values.putString("expires_in", String.valueOf(expiresIn));
		return Oauth2AccessToken.parseAccessToken(values);
	}

	public static void clearToken(Context context) {
		if (context == null) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		pref.edit().clear().commit();
	}
}
