/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): what the app registered with Weibo.
 * Only the app key is kept; getAppKey is for the stand-in's own SsoHandler, which builds the
 * signed-in user from it.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
