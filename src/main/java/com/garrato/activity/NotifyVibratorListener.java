/*
 * Saves the notification-vibration switch as the notifyVibrator boolean through the editor it is
 * given. Each change is committed at once, so the stored value follows the switch.
 */
package com.garrato.activity;

import android.content.SharedPreferences;

import com.garrato.view.SlideStateListener;

class NotifyVibratorListener implements SlideStateListener {
    final SettingActivity activity;
    private final SharedPreferences.Editor editor;

    NotifyVibratorListener(SettingActivity activity, SharedPreferences.Editor editor) {
        super();
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onSwitchOn() {
        this.editor.putBoolean("notifyVibrator", true);
        this.editor.commit();
    }

    @Override
    public void onSwitchOff() {
        this.editor.putBoolean("notifyVibrator", false);
        this.editor.commit();
    }
}
