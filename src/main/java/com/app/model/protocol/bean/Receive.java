/*
 * One reward a video received: the giver's id, nickname and avatar, the amount as a double and the
 * time as an int. All of them are filled from the reply and read-only.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 收到的一笔打赏
 */
public class Receive implements Serializable {

    private static final long serialVersionUID = 1L;

    // 打赏者
    private long user_id;
    private String user_nick_name;
    private String user_avatar_url;
    private double amount;
    private int created_at;

    public long getUser_id() {
        return user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_avatar_url() {
        return user_avatar_url;
    }

    public double getAmount() {
        return amount;
    }

    public int getCreated_at() {
        return created_at;
    }
}
