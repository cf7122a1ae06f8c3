/*
 * Holds a mobile number and a certification flag that starts at CERTIFICATION_NOT (0) and is
 * compared against CERTIFICATION_YES (1).
 */
package com.app.model.protocol;

/**
 * 认证信息
 */
public class SecurityP extends BaseProtocol {

    public static final int CERTIFICATION_NOT = 0;
    public static final int CERTIFICATION_YES = 1;
    private static final long serialVersionUID = 8289019634372876441L;
    public String mobile = "";
    public int certification = 0;// 是否已认证

}
