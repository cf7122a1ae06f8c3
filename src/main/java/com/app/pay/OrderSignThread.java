/*
 * Runs on its own thread once payment info has arrived. It checks the info, then builds and signs
 * the order string and starts a PayRequestRunnable thread with it. If the info is invalid, it
 * sends the web load intent and hides loading. Any exception posts -2 to the manager's handler.
 */
package com.app.pay;

import java.net.URLEncoder;

import com.app.util.LogUtil;

class OrderSignThread extends Thread {
    final PaymentManager manager;

    public OrderSignThread(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (LogUtil.enabled) {
            LogUtil.debug("XX", "根据订单信息开始进行支付");
        }
        try {
            // 验证是否可以开始支付
            if (!manager.isPaymentInfoValid()) {
                manager.sendWebLoadIntent();
                manager.hideLoading();
                return;
            }

            String orderParam = manager.buildOrderParam(manager.paymentInfo);
            String sign = manager.sign(orderParam);
            if (LogUtil.enabled && (sign == null)) {
                LogUtil.error("XX", "签名失败! ");
            }

            // The Base64 signature can contain '+', '/' and '=', so it is URL-encoded before
            // quoting. A null signature makes this call throw, and the catch then posts -2.
            sign = URLEncoder.encode(sign, "UTF-8");
            final String orderInfo = orderParam + "&" + "sign=" + "\"" + sign + "\"" + "&" + manager.getSignType();


            Runnable payRunnable = new PayRequestRunnable(this,orderInfo);
            //新的线程
            new Thread(payRunnable).start();
        } catch (Exception ex) {
            ex.printStackTrace();
            manager.handler.sendEmptyMessage(-2);
        }
    }
}
