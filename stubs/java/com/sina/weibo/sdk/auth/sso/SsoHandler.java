/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): signs in without a Weibo client.
 * authorize always completes: on the main looper the listener gets a bundle with a numeric uid
 * derived from the app key and the device's ANDROID_ID (the same user every time on one device),
 * a token and a 30-day expiry. authorizeCallBack has nothing left to finish.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SsoHandler {
    private static final String EXPIRES_IN_SECONDS = String.valueOf(30L * 24 * 60 * 60);

    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID seed = UUID.nameUUIDFromBytes(("weibo:" + authInfo.getAppKey() + ":" + androidId)
                .getBytes(StandardCharsets.UTF_8));
        final Bundle values = new Bundle();
        values.putString("uid", String.valueOf(seed.getMostSignificantBits() & 0xFFFFFFFFFFL));
        values.putString("access_token", seed.toString().replace("-", ""));
        values.putString("expires_in", EXPIRES_IN_SECONDS);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
