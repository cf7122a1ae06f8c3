/*
 * Singleton that coordinates an Alipay payment across several threads. pay stores the activity and
 * callback, creates the PayTask and shows progress, then fetchPaymentInfoAsync starts
 * PayTaskRunnable. Its message 2 makes PayHandler call requestPaymentInfo, and PaymentInfoCallback
 * fills paymentInfo and starts OrderSignThread. That thread uses buildOrderParam and sign, then
 * hands the order to PayRequestRunnable, whose message 1 PayHandler turns into the PayCallback
 * result. The package-private fields are shared by these classes, and pay must run first, since
 * only it sets payTask, activity and callback.
 */
package com.app.pay;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.app.api.ApiFactory;
import com.app.ui.BaseActivity;
import com.app.util.LogUtil;
import com.res.values.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝支付流程
 */
public class PaymentManager {
    private static PaymentManager instance;
    PaymentInfo paymentInfo = null;
    BaseActivity activity = null;
    PayTask payTask = null;
    PayCallback callback = null;
    /**
     * Created with the singleton through Handler's no-argument constructor, so handleMessage runs
     * on the looper of the thread that first calls getInstance.
     */
    Handler handler = new PayHandler(this);

    private PaymentManager() {
    }

    public static synchronized PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                instance = new PaymentManager();
            }
        }
        return instance;
    }

    public String buildOrderParam(PaymentInfo paymentInfo) {
        String subject = paymentInfo.getSubject();
        // body is read from the subject as well, so the order's subject and body carry the same
        // text.
        String body = paymentInfo.getSubject();
        String amount = paymentInfo.getAmount() + "";
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + paymentInfo.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + paymentInfo.getSeller() + "\"";

        // 商户网站唯一订单号
        String tradeNo = paymentInfo.getOutTradeNo();
        // If the server response left the order id empty, a locally generated one is used.
        if (TextUtils.isEmpty(tradeNo))
            tradeNo = generateOutTradeNo();
        orderInfo += "&out_trade_no=" + "\"" + tradeNo + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + amount + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + paymentInfo.getNotifyUrl() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * 生成商户订单号
     */
    String generateOutTradeNo() {
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date nowTime = new Date();
        String key = formatter.format(nowTime);

        // Appends the text of a random int, which may start with '-', after the 10 timestamp
        // digits, then keeps the first 15 characters.
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        // Needs paymentInfo to be set; returns null when RsaSigner cannot decode the key or sign.
        return RsaSigner.sign(content, paymentInfo.getSecretKey());
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    String getSignType() {
        return "sign_type=\"RSA\"";
    }


    /**
     * 从服务器获取订单支付信息
     */
    public void fetchPaymentInfoAsync(final BaseActivity activity, final String subject, final String body, final double amount) {
        // Only starts the worker; the server request is made later, when PayHandler receives
        // message 2 and calls requestPaymentInfo.
        Runnable payRunnable = new PayTaskRunnable(this, activity, subject, body, amount);

        new Thread(payRunnable).start();
    }

    /**
     * 向服务器请求支付信息
     */
    final void requestPaymentInfo(String subject, String body, double amount) {
        // Runs on the handler's thread; the request carries only body and subject, so the callback
        // keeps the amount itself.
        ApiFactory.getWalletApi().requestPayments(body, subject, new PaymentInfoCallback(this, amount));
    }

    /**
     * 发起支付宝支付
     *
     * @param activity 宿主activity
     * @param subject  订单描述
     * @param body     订单详情
     * @param amount   订单总金额
     * @return 是否发起了支付
     */
    public boolean pay(final BaseActivity activity, final String subject, final String body, final double amount, PayCallback callback) {
        // Returns true as soon as the flow starts; the outcome arrives later through callback,
        // which each call replaces.
        boolean result = true;
        if (activity == null) {
            result = false;
            if (LogUtil.enabled) {
                Log.e("XX", "activity==null !");
            }
        } else {
            this.callback = callback;
            this.activity = activity;
            payTask = new PayTask(activity);
            showLoading();
            fetchPaymentInfoAsync(activity, subject, body, amount);
        }
        return result;
    }

    private void showLoading() {
        if (activity != null) {
            activity.showProgress(activity.getString(Strings.alipay_process));
        }
    }

    final void hideLoading() {
        if (activity != null) {
            activity.hideProgress();
        }
    }

    /**
     * @return paymentInfo是否有效
     */
    final boolean isPaymentInfoValid() {
        // Only partner and seller are checked for being non-empty.
        return paymentInfo != null && !TextUtils.isEmpty(paymentInfo.getPartner()) &&
                !TextUtils.isEmpty(paymentInfo.getSeller());
    }

    final void sendWebLoadIntent() {
        Intent intent = new Intent();
        // Sent on the failure paths in this package, through the base view from ApiFactory.
        intent.setAction("action.com.google.web.load");
        ApiFactory.getBaseView().sendIntent(intent);
    }
}
