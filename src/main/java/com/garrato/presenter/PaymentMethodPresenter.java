/*
 * Requests the payment methods for a recharge of a given amount; PaymentCallback hands the answer
 * to the PaymentListView.
 */
package com.garrato.presenter;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.WalletApi;
import com.app.model.protocol.PaymentList;
import com.app.ui.ViewCallback;
import com.garrato.callback.PaymentListView;
import com.garrato.kaka.app.AppConfig;

public class PaymentMethodPresenter extends Presenter {
    private ResultCallback<PaymentList> paymentCallback;
    private WalletApi paymentApi = null;
    PaymentListView view;

    public PaymentMethodPresenter(PaymentListView view) {
        this.paymentCallback = new PaymentCallback(this);
        this.view = view;
        this.paymentApi = ApiFactory.getWalletApi();
    }

    public void pay(Context context, String amount) {
        // The configured payment type is kept only when WeChat is installed; otherwise the request
        // asks for "AlipaySdk".
        String payType = AppConfig.thirdPartyApps;
        if (!new WeiXinPresenter(context).isWeixinInstalled()) {
            payType = "AlipaySdk";
        }
        // The fixed kind "recharge" and the value 0 go to the wallet API together with the amount
        // and the chosen type.
        this.paymentApi.loadPaymentList("recharge", amount, payType, 0, this.paymentCallback);
    }

    @Override
    public ViewCallback getIView() {
        return this.view;
    }
}
