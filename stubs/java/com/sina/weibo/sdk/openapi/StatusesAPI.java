/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): posting a status.
 * update reports the post as sent: on the main looper the listener gets the new status as JSON.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusesAPI {
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void update(String content, String lat, String lon, final RequestListener listener) {
        final JSONObject status = new JSONObject();
        try {
            long id = System.currentTimeMillis();
            status.put("id", id);
            status.put("idstr", String.valueOf(id));
            status.put("text", content);
            status.put("uid", accessToken == null ? "" : accessToken.getUid());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(status.toString());
            }
        });
    }
}
