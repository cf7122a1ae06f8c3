/*
 * One account record with integer type and status codes, display texts for type and amount, and an
 * integer occurrence time.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class OrderB extends BaseProtocol {

    private static final long serialVersionUID = -5457508438940296274L;

    // 账户类型
    public int type;

    public String type_text;

    public String amount_text;

    // 状态
    public int status;
    // 发生时间
    public int created_at;
}
