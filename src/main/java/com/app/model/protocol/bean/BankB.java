/*
 * One bank entry with a numeric id, a name and a logo url.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 银行
 */
public class BankB extends BaseProtocol {

    private static final long serialVersionUID = -1474362586888484052L;

    public int id;
    public String name;
    public String logo_url;
}
