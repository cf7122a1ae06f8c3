/*
 * Signs request URLs and parameter lists through native code from the kaka library. ensureInit
 * must succeed first and store a nonzero handle; until then signUrl returns an empty string and
 * signParams does nothing.
 */
package com.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.AppContext;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NUtil {

    static {
        // A load failure is swallowed so the class still loads; the native init then throws
        // UnsatisfiedLinkError, which ensureInit catches.
        try {
            System.loadLibrary("kaka");
        } catch (Throwable e) {

        }
    }

    private static int nativeHandle = 0;

    public static void ensureInit() {
        if (nativeHandle == 0) {
            try {
                nativeHandle = init(AppContext.getInstance().getContext());
            } catch (UnsatisfiedLinkError e) {
                // Without the library the handle stays 0 and calls go out unsigned.
            }
        }
    }

    public static String signUrl(String url) {

        String result = "";
        if (nativeHandle != 0 && !TextUtils.isEmpty(url)) {

            if (url.contains("?")) {

                url = url + "&";
            } else {

                url = url + "?";
            }

            url += AppContext.getInstance().getEncodedParams();

            result = getData(AppContext.getInstance().getContext(), nativeHandle, url);
        }

        return result;
    }

    public static void signParams(List<BasicNameValuePair> params) {
        if (nativeHandle != 0) {
            // The shared params are added to the caller's own list before the native call, so that
            // list grows with each call.
            params.addAll(AppContext.getInstance().getParams());
            getData1(AppContext.getInstance().getContext(), nativeHandle, params);
        }
    }

    private static native int init(Context context);

    private static native String getData(Context context, int handle, String url);

    private static native void getData1(Context context, int handle, Object obj);
}
