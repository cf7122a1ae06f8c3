/*
 * Stand-in for the QQ SDK (com.tencent.tauth): sign-in and sharing without a QQ client.
 *   login(Activity, String, IUiListener)  sign in: always completes, on the main looper, with
 *                                         {"ret":0,"openid","access_token","expires_in"}; the
 *                                         openid is derived from the app id and the device's
 *                                         ANDROID_ID
 *   setAccessToken / setOpenId            keep the access token (expires_in seconds) / the openid
 *   isSessionValid()                      whether the kept session is valid
 *   getQQToken()                          the kept token, for com.tencent.connect.UserInfo
 *   logout(Context)                       sign out
 *   shareToQQ / shareToQzone              both report the share as sent ({"ret":0})
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
    private static final String EXPIRES_IN_SECONDS = String.valueOf(90L * 24 * 60 * 60);

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID seed = UUID.nameUUIDFromBytes(("qq:" + token.getAppId() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8));
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", Long.toHexString(seed.getMostSignificantBits()).toUpperCase());
            response.put("access_token", Long.toHexString(seed.getLeastSignificantBits()).toUpperCase());
            response.put("expires_in", EXPIRES_IN_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, response);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shared(listener);
    }

    private static void shared(IUiListener listener) {
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, response);
    }

    private static void complete(final IUiListener listener, final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
