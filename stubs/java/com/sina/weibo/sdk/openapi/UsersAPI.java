/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): reading a user's profile.
 * show answers, on the main looper, with a profile made from the uid asked for: the name
 * "weibo_<uid>", gender "n" (unknown) and no avatar.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, final RequestListener listener) {
        final JSONObject user = new JSONObject();
        try {
            user.put("id", uid);
            user.put("idstr", String.valueOf(uid));
            user.put("screen_name", "weibo_" + uid);
            user.put("gender", "n");
            user.put("avatar_hd", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(user.toString());
            }
        });
    }
}
