/*
 * Worker-thread step that passes the signed order string to the manager's shared PayTask through
 * its method a. The returned string is posted to the manager's handler as message 1, where
 * PayHandler parses it.
 */
package com.app.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRequestRunnable implements Runnable {
    final OrderSignThread signThread;
    private final String orderInfo;

    PayRequestRunnable(OrderSignThread signThread, String orderInfo) {
        this.signThread = signThread;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = signThread.manager.payTask;
        // 调用支付接口，获取支付结果
        String result = alipay.a(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        signThread.manager.handler.sendMessage(msg);
    }
}
