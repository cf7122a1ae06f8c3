/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): makes the share API.
 * A share is reported as sent through the listener passed to sendRequest: it gets the same
 * completed sign-in bundle that SsoHandler.authorize hands out, as after a web share. No Weibo
 * client ever answers through an intent, so handleWeiboResponse finds nothing and returns false.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi();
    }

    private static class ShareApi implements IWeiboShareAPI {

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                AuthInfo authInfo, String token, WeiboAuthListener listener) {
            new SsoHandler(activity, authInfo).authorize(listener);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }
    }
}
