/*
 * Holds the notification sound and vibration switches; with getters only, nothing in this class
 * turns them off.
 */
package com.app.model.dao.bean;

/**
 * 系统设置：通知是否响铃、是否振动。Both are on by default.
 */
public class SysConfigB {

    private boolean sound = true;
    private boolean vibrate = true;

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }
}
