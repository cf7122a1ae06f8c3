/*
 * One user's profile as the server returns it, together with the inherited error status. Nickname,
 * sex, avatar, introduce, the follow flag, the fan count and the two privacy switches have setters
 * and can be changed in place. Balance, follow count, password, background, the two auth flags and
 * the invite url are read-only and come only from the reply.
 */
package com.app.model.protocol;

/**
 * 用户信息（登录用户或他人主页）
 */
public class UserP extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    /**
     * 0 means no user; callers test id > 0 or id != 0 before using it.
     */
    private long id = 0;
    private String nickname;
    // 性别：0女 1男
    private int sex;
    private String avatar_url;
    private String background_url;
    // 个人简介
    private String introduce;
    /**
     * Has a getter only; nothing in this class sets it.
     */
    private String password;
    // 余额
    private double balance;
    /**
     * Fans_num has a setter but follow_num does not, so only the fan count can be changed in
     * place.
     */
    private int fans_num;
    private int follow_num;
    // 当前用户是否已关注此用户
    private boolean followed;
    // 是否隐藏位置、视频权限，发送时作为数字
    private int hide_location;
    private int video_protected;
    /**
     * Both auth flags are read-only and stay false unless the reply sets them true.
     */
    private boolean mobile_authed;
    private boolean bankcard_authed;
    // 邀请链接
    private String invite_url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBackground_url() {
        return background_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPassword() {
        return password;
    }

    public double getBalance() {
        return balance;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getHide_location() {
        return hide_location;
    }

    public void setHide_location(int hide_location) {
        this.hide_location = hide_location;
    }

    public int getVideo_protected() {
        return video_protected;
    }

    public void setVideo_protected(int video_protected) {
        this.video_protected = video_protected;
    }

    public boolean isMobile_authed() {
        return mobile_authed;
    }

    public boolean isBankcard_authed() {
        return bankcard_authed;
    }

    public String getInvite_url() {
        return invite_url;
    }
}
