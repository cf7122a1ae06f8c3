/*
 * Stand-in for the QQ SDK (com.tencent.connect), under the shrunken name the app uses: reads the
 * signed-in user's profile. a(listener) answers, on the main looper, with a profile made from the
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

public class a_2 {
    private final QQToken token;

    public a_2(Context context, QQToken token) {
        this.token = token;
    }

    public void a(final IUiListener listener) {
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
