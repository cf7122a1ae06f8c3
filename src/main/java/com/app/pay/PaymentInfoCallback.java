/*
 * Receives the server's payment response for one order. A null response ends the flow: loading is
 * hidden and the web load intent is sent. Otherwise it replaces manager.paymentInfo with a new
 * PaymentInfo built from the response plus the caller's amount. It then starts an OrderSignThread,
 * which reads that field.
 */
package com.app.pay;

import android.text.TextUtils;
import android.util.Log;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentsP;
import com.app.util.LogUtil;

class PaymentInfoCallback extends ResultCallback<PaymentsP> {
    private final double amount;
    final PaymentManager manager;

    PaymentInfoCallback(PaymentManager manager, double amount) {
        this.manager = manager;
        this.amount = amount;
    }

    @Override
    public void onResult(PaymentsP obj) {
        if (obj == null) {
            manager.hideLoading();
            manager.sendWebLoadIntent();
            if (LogUtil.enabled) {
                Log.d("XX", "obj == null");
            }
        }else{
            // The new object is assigned before OrderSignThread starts, so signing sees this
            // order's values, not a previous order's.
            manager.paymentInfo = new PaymentInfo();
            // The amount comes from the caller's double, narrowed to float; the response supplies
            // no amount here.
            manager.paymentInfo.setAmount((float) amount);
            manager.paymentInfo.setOutTradeNo(obj.getPayment_id());
            String product_name = obj.getProduct_name();
            if (TextUtils.isEmpty(product_name)){
                // An empty product name falls back to a fixed subject.
                manager.paymentInfo.setSubject("Demo视频");
            }else{
                manager.paymentInfo.setSubject(product_name);
            }
            manager.paymentInfo.setNotifyUrl(obj.getNotify_url());

            manager.paymentInfo.setPartner(obj.getPartner());
            manager.paymentInfo.setSeller(obj.getSeller());
            manager.paymentInfo.setSecretKey(obj.getSecret_key());
            manager.paymentInfo.setPublicKey(obj.getPublic_key());
            new OrderSignThread(manager).start();
        }
    }
}
