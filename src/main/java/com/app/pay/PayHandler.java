/*
 * Handles the messages posted by the payment worker threads, on the looper this handler was
 * created with. Message 2 comes from PayTaskRunnable and starts the server request for payment
 * info. Message 1 comes from PayRequestRunnable and carries a result string, which is parsed and
 * turned into a toast and a PayCallback call. Codes -1 to -3 hide the loading indicator and send
 * the web load intent. Any exception while handling reports onPayFailure(1).
 */
package com.app.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.util.LogUtil;
import com.res.values.Strings;

class PayHandler extends Handler {
    final PaymentManager manager;

    PayHandler(PaymentManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 2: {
                    PayMessage payMessage = (PayMessage) msg.obj;
                    manager.requestPaymentInfo(payMessage.subject, payMessage.body, payMessage.amount);
                    break;
                }
                case -3:
                case -2:
                case -1: {
                    manager.hideLoading();
                    manager.sendWebLoadIntent();
                    break;
                }
                case 1: {
                    // The cast expects the String that PayRequestRunnable posts; anything else
                    // posted with what = 1 throws and ends in the catch below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (manager.activity == null) {
                        if (LogUtil.enabled) {
                            Log.e("XX", "activity==null !");
                        }
                    } else {

                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(manager.activity, manager.activity.getString(Strings.alipay_success),
                                    Toast.LENGTH_SHORT).show();
                            if (manager.callback != null) {
                                manager.callback.onPaySuccess();
                            }
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(manager.activity, manager.activity.getString(Strings.alipay_success_wait),
                                    Toast.LENGTH_SHORT).show();
                            if (manager.callback != null) {
                                manager.callback.onPaySuccess();
                            }
                        }

                        else {
                            // 其余状态视为支付失败
                            if (manager.callback != null) {
                                manager.callback.onPayFailure(0);
                            }
                            manager.sendWebLoadIntent();
                            manager.hideLoading();
                        }
                    }
                    break;
                }
            }

        } catch (Exception e) {
            manager.sendWebLoadIntent();
            if (manager.callback != null) {
                manager.callback.onPayFailure(1);
            }
            e.printStackTrace();
        }
    }
}
