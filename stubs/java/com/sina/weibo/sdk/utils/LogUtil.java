/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk): its logger, writing to android.util.Log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
