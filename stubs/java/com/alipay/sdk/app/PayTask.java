/*
 * Stand-in for the Alipay SDK (com.alipay.sdk): payment never happens.
 * a(orderInfo) (pay) always answers that the user cancelled, in Alipay's result format
 * "resultStatus={6001};memo={...};result={}", and a() (is there an Alipay account on this
 * device) always answers no.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={用户取消支付};result={}";

    public PayTask(Activity activity) {
    }

    public boolean a() {
        return false;
    }

    public String a(String orderInfo) {
        return CANCELLED;
    }
}
