/*
 * Read-only holder for WeChat's token reply. errcode starts at 0, so a reply that omits it reads
 * as success.
 */
package com.app.model.protocol.bean;

/**
 * 微信 access_token 接口的回复，字段名与微信一致
 */
public class WeiXinToken {

    private String access_token;
    // 有效期，秒
    private String expires_in;
    private String openid;
    /**
     * 0 on success; otherwise errmsg says why.
     */
    private int errcode = 0;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
