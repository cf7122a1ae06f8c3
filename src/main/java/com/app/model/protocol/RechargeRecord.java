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

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
