/*
 * Reply with the bound phone number and the inherited error status, read-only.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 绑定的手机号
 */
public class Mobiles extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
