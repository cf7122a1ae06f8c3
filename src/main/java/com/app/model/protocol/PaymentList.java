/*
 * The reply to creating an order: the order id, the balance and the payment ways, each readable
 * only. The client's choice among the ways lives in each Payment's own seleted flag.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Payment;

import java.util.List;

/**
 * 创建订单的结果：订单id、账户余额与可用的支付方式
 */
public class PaymentList extends BaseProtocol {

    private static final long serialVersionUID = 1L;

    // 订单id
    private int id;
    private double balance;
    private List<Payment> payments;

    public int getId() {
        return id;
    }

    public double getBalance() {
        return balance;
    }

    public List<Payment> getPayments() {
        return payments;
    }
}
