/*
 * Saves the notification-sound switch as the notifySound boolean through the editor it is given,
 * committing each change at once. When LogUtil logging is enabled, it also writes a debug log line
 * for each change.
 */
package com.garrato.activity;

import android.content.SharedPreferences;
import android.util.Log;

import com.app.util.LogUtil;
import com.garrato.view.SlideStateListener;

class NotifySoundListener implements SlideStateListener {
    final SettingActivity activity;
    private final SharedPreferences.Editor editor;

    NotifySoundListener(SettingActivity activity, SharedPreferences.Editor editor) {
        super();
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onSwitchOn() {
        // commit writes the change before returning; its boolean result is not checked.
        this.editor.putBoolean("notifySound", true);
        this.editor.commit();
        // Logs only while LogUtil logging is enabled.
        if (LogUtil.enabled) {
            Log.d("XX", "\u6253\u5f00\u63a8\u9001\u58f0\u97f3");
        }
    }

    @Override
    public void onSwitchOff() {
        this.editor.putBoolean("notifySound", false);
        this.editor.commit();
        if (LogUtil.enabled) {
            Log.d("XX", "\u5173\u95ed\u63a8\u9001\u58f0\u97f3");
        }
    }
}
