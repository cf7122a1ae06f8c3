/*
 * Account balance reply: a read-only amount, together with the inherited error status.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 账户余额
 */
public class Balance extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    // 元
    private double amount;

    public double getAmount() {
        return amount;
    }
}
