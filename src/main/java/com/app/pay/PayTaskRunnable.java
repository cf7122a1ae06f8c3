/*
 * Runs on the thread started by fetchPaymentInfoAsync. It creates a PayTask for the activity,
 * calls its method a, and posts the boolean together with the order's subject, body and amount to
 * the manager's handler as message 2. PayHandler then makes the server request on the handler's
 * thread.
 */
package com.app.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.app.ui.BaseActivity;

class PayTaskRunnable implements Runnable {
    private final BaseActivity activity;
    private final String subject;
    private final String body;
    private final double amount;
    final PaymentManager manager;

    PayTaskRunnable(PaymentManager manager, BaseActivity activity, String subject, String body, double amount) {
        this.manager = manager;
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.amount = amount;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);
        boolean result = payTask.a();

        Message msg = new Message();
        msg.what = 2;
        PayMessage payMessage = new PayMessage(manager);
        payMessage.payResult = result;
        payMessage.subject = subject;
        payMessage.body = body;
        payMessage.amount = amount;
        msg.obj = payMessage;
        manager.handler.sendMessage(msg);
    }
}
