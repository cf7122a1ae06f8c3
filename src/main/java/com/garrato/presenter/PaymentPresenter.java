/*
 * Loads the payment platforms for a contribution and starts a payment through one of them.
 * fetchPayments asks the wallet API, and the reply goes to PaymentsCallback. filterPayments stores
 * a given list, drops Weixin entries when that app is absent, and shows the list. payByAmount
 * hands the current activity to PaymentManager with PaymentCallback2; payWeixin goes through
 * WeiXinPresenter instead.
 */
package com.garrato.presenter;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.bean.Payment;
import com.app.pay.PaymentManager;
import com.app.ui.BaseActivity;
import com.app.ui.ViewCallback;
import com.garrato.callback.PaymentListRefreshView;

import java.util.List;

public class PaymentPresenter extends Presenter {

    private com.app.api.WalletApi paymentApi = null;
    PaymentListRefreshView view;
    private PaymentList paymentList;

    public PaymentPresenter(PaymentListRefreshView view) {
        super();
        this.view = view;
        if (paymentApi == null) {
            paymentApi = ApiFactory.getWalletApi();
        }

        if (paymentList == null) {
            paymentList = new PaymentList();
        }
    }

    public void filterPayments(PaymentList paymentList,Context context){
        // Replaces the held list first, so getPayments reads the given list, and removals below
        // edit that same object in place before it is shown.
        this.paymentList = paymentList;
        WeiXinPresenter weiXinPresenter=new WeiXinPresenter(context);
        List<Payment> payments=getPayments();
        if (payments!=null&&payments.size()>0&&!weiXinPresenter.isWeixinInstalled()){
            // 未安装微信时移除微信支付
            for (int i = payments.size() - 1; i >= 0; i--) {
                // The loop runs from the end so remove(i) shifts only entries already checked;
                // with codes A, Weixin, Weixin, index 2 then index 1 is removed and A stays.
                if (payments.get(i).getCode().equals("Weixin")){
                    payments.remove(i);
                }
            }
        }
        view.showPayments(paymentList);
    }



    @Override
    public ViewCallback getIView() {
        return view;
    }

    public boolean payByAmount(int gewnerid, int payment, double amount) {
        // Both ids go as decimal strings; the cast requires the current activity to be a
        // BaseActivity, and the boolean returned is PaymentManager's.
        return PaymentManager.getInstance().pay((BaseActivity) getAppController().getCurrentActivity(),
                new StringBuilder(String.valueOf(gewnerid)).toString(),
                new StringBuilder(String.valueOf(payment)).toString(),
                amount,
                new PaymentCallback2(this));
    }

    public boolean payWeixin(BaseActivity companion, int payment,int activity_id) {
        WeiXinPresenter weiXinPresenter=new WeiXinPresenter(companion);
        weiXinPresenter.loginWithCode(companion,String.valueOf(activity_id),String.valueOf(payment));
        // Returns false in every case; the Weixin flow's outcome is not carried by this value.
        return false;

    }

    // 拉支付平台列表
    public void fetchPayments(int contribute, int fetchVideoId) {
        // Both ints are sent as decimal strings, and PaymentsCallback handles the reply.
        paymentApi.loadPayments(String.valueOf(contribute), String.valueOf(fetchVideoId), new PaymentsCallback(this));
    }

    public List<Payment> getPayments() {
        return paymentList.getPayments();
    }

    public Payment getPayment(int i) {

        // Returns null only when the list is empty; any other out-of-range i throws from List.get,
        // so callers need 0 <= i < size.
        return paymentList.getPayments().size() > 0 ? paymentList.getPayments().get(i) : null;
    }

    public PaymentList getPaymentList() {
        return paymentList;
    }
}
