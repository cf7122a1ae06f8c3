/*
 * Carries subject, body and amount from PayTaskRunnable to PayHandler's case 2, together with the
 * boolean from PayTask.a.
 */
package com.app.pay;

class PayMessage {
    /**
     * 结果
     */
    boolean payResult;
    /**
     * 产品描述
     */
    String subject;
    /**
     * 产品详情
     */
    String body;
    /**
     * 总金额
     */
    double amount;

    final PaymentManager manager;

    PayMessage(PaymentManager manager) {
        this.manager = manager;
    }
}
