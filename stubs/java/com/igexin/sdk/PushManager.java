/*
 * Stand-in for the Getui push SDK (com.igexin.sdk): no push service, nothing external started.
 * getClientid gives a client id that stays the same on this install (a random UUID kept in
 * SharedPreferences). initialize hands that id to the app the way Getui does: a broadcast inside
 * the app's package with action "com.igexin.sdk.action.<PUSH_APPID>" (PUSH_APPID being the
 * application's <meta-data>) and extras action=10002, clientid=<id>; without PUSH_APPID it sends
 * nothing. setTag accepts the tags and answers 0 (success).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        String appId = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                appId = info.metaData.getString("PUSH_APPID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed as a package: no app id to address
        }
        if (appId == null) {
            return;
        }
        Intent intent = new Intent("com.igexin.sdk.action." + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        String clientId = prefs.getString("clientid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", clientId).apply();
        }
        return clientId;
    }

    public int setTag(Context context, Tag[] tags) {
        return 0;
    }
}
