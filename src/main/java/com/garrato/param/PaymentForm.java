/*
 * Activity extras for a payment: amount, deadline and payment list. Field initializers run before
 * the constructor body, so the values passed to the three-argument constructor take effect.
 */
package com.garrato.param;

import com.app.model.video.ActivityExtras;
import com.app.model.protocol.PaymentList;

public class PaymentForm extends ActivityExtras {
    
    public PaymentForm() {
    }

    public PaymentForm(double money, long deadline, PaymentList extra) {
        this.amount = money;
        this.validUntil = deadline;
        this.paymentList = extra;
    }
    public double amount = 0;
    public long validUntil;
    public PaymentList paymentList = null; 
}
