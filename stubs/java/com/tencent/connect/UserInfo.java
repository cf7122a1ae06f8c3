/*
 * Stand-in for the QQ SDK (com.tencent.connect): reads the signed-in user's profile.
 * getUserInfo(listener) answers, on the main looper, with a profile made from the
 * session's openid: nickname "QQ_<first 8 of openid>", no avatar (figureurl_qq_2 "") and no
 * gender ("").
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        String openId = String.valueOf(token.getOpenId());
        final JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0);
            profile.put("nickname", "QQ_" + openId.substring(0, Math.min(8, openId.length())));
            profile.put("figureurl_qq_2", "");
            profile.put("gender", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(profile);
            }
        });
    }
}
