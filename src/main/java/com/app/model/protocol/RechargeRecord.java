/*
 * One recharge as a read-only pair: the amount as a double and the creation time as a long.
 */
package com.app.model.protocol;

import java.io.Serializable;

/**
 * 一条充值记录
 */
public class RechargeRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private double amount;
    private long created_at;

    public double getAmount() {
        return amount;
    }

    public long getCreated_at() {
        return created_at;
    }
}
