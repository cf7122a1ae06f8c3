/*
 * Turns the server's payment order into a WeChat PayReq and sends it through the presenter's
 * WeChat API, hiding the activity's progress indicator once the reply is handled.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.PaymentsP;
import com.app.ui.BaseActivity;
import com.app.util.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;

class WeiXinPayCallback extends ResultCallback<PaymentsP> {
    final WeiXinPresenter presenter;
    private final BaseActivity activity;

    WeiXinPayCallback(WeiXinPresenter weiXinPresenter, BaseActivity baseActivity) {
        this.presenter = weiXinPresenter;
        this.activity = baseActivity;
    }

    @Override
    public void onResult(PaymentsP paymentsP) {
        if (presenter.checkCallbackData(paymentsP, true)) {
            // If checkCallbackData passes but the server reports an error, no toast is shown here;
            // only the progress indicator is hidden.
            if (paymentsP.getError() == paymentsP.ErrorNone) {
                PayReq req = new PayReq();
                req.appId = paymentsP.getAppid();
                req.nonceStr = paymentsP.getNoncestr();
                req.packageValue = paymentsP.getPackage_value();
                req.sign = paymentsP.getSign();
                req.partnerId = paymentsP.getPartnerid();
                req.prepayId = paymentsP.getPrepayid();
                req.timeStamp = paymentsP.getTimestamp();
                // The app id from the order is registered before the request is sent, so sendReq
                // runs under the id the server signed for.
                presenter.api.registerApp(paymentsP.getAppid());
                presenter.api.sendReq(req);
                LogUtil.debug("devtag", "\u5f00\u59cb\u8fdb\u884c\u5fae\u4fe1\u652f\u4ed8..");
            }
        } else {
            // This branch runs when checkCallbackData rejects the response and shows that
            // response's error reason.
            presenter.view.showToast(paymentsP.getError_reason());
        }
        // This runs after every branch, so the progress indicator is hidden whether payment
        // started or not.
        activity.hideProgress();
    }

}
