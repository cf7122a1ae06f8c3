/*
 * A push message for the user module: an action word and a session id, both read-only.
 */
package com.app.model.protocol.bean;

/**
 * 推送消息：用户模块，如异地登录时的 "logout"
 */
public class MUserB {
    private String action;
    private String sid;

    public String getAction() {
        return action;
    }

    public String getSid() {
        return sid;
    }
}
