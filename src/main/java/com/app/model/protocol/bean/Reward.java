/*
 * Read-only record of one reward. It has no setters and no constructor arguments, so its fields
 * hold only what deserialization puts in them and otherwise stay zero or null.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 送出的一笔打赏
 */
public class Reward implements Serializable {

    private static final long serialVersionUID = 1L;

    private long video_id;
    // 视频作者
    private String user_nick_name;
    private String user_avatar_url;
    private double amount;
    private int created_at;

    public long getVideo_id() {
        return video_id;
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
