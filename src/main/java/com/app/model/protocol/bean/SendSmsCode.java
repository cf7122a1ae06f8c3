/*
 * Holds a country code, a mobile number and a numeric code. The two-argument constructor leaves
 * code at 0, and the three-argument one also sets it. Each constructor first calls the
 * BaseProtocol constructor, and the setters can change any field afterwards.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class SendSmsCode extends BaseProtocol {
    private static final long serialVersionUID = 1L;
    private int countrycode;// 手机地区
    private String mobile;
    private int code;

    public SendSmsCode() {
        super();
    }

    public SendSmsCode(int countrycode, String mobile) {
        super();
        this.countrycode = countrycode;
        this.mobile = mobile;
    }

    public SendSmsCode(int countrycode, String mobile, int code) {
        super();
        this.countrycode = countrycode;
        this.mobile = mobile;
        this.code = code;
    }

    public int getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(int countrycode) {
        this.countrycode = countrycode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
