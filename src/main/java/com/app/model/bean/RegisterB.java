/*
 * Holds one registration, either by phone or by a third-party account. The phone fields (user
 * name, password, nickname, sex) come in together through the four-argument constructor. The
 * third-party fields and the error pair start empty and are filled only by setters or by the
 * parsed reply. User name and password have getters only, so they stay fixed once constructed.
 * Errcode and errmsg have no setters at all.
 */
package com.app.model.bean;

/**
 * 注册信息：手机注册，或第三方（微信、QQ、微博）账号绑定。
 * The third-party fields are named as in WeChat's userinfo reply, which is parsed straight into
 * this class.
 */
public class RegisterB {

    // 手机注册
    private String userName;
    private String password;
    private String nickname;
    // 性别：0女 1男 2未知
    private int sex;
    // 第三方账号
    private String openid;
    private String headimgurl;
    private String access_token;
    private String token_expire_at;
    // "weixin", "qq" or "sinaweibo"
    private String third_type_name;
    // 微信接口的错误码，0为成功
    private int errcode = 0;
    private String errmsg;

    public RegisterB() {
    }

    /**
     * Leaves every third-party field null and errcode at 0.
     */
    public RegisterB(String userName, String password, String nickname, int sex) {
        this.userName = userName;
        this.password = password;
        this.nickname = nickname;
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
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

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_expire_at() {
        return token_expire_at;
    }

    public void setToken_expire_at(String token_expire_at) {
        this.token_expire_at = token_expire_at;
    }

    public String getThird_type_name() {
        return third_type_name;
    }

    public void setThird_type_name(String third_type_name) {
        this.third_type_name = third_type_name;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
