package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class Payment implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * "Weixin", "AlipaySdk" or "balance".
     */
    private String code;
    private String name;
    /**
     * Client side: whether this way is the chosen one in the list.
     */
    private boolean seleted = false;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
