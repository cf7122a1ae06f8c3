/*
 * One user as listed. setFollowed is its only setter, so followed is the one field the client
 * changes after loading.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 用户列表中的用户
 */
public class UserB implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String nickname;
    private String avatar_url;
    // 性别：0女 1男
    private int sex;
    // 当前用户是否已关注
    private boolean followed;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getSex() {
        return sex;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Changes only this object; nothing here sends the change anywhere.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
