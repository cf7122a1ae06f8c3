package com.garrato.presenter;

import com.app.activity.persenter.Presenter;
import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.SendSmsCode;
import com.app.ui.ViewCallback;
import com.garrato.callback.StringResultView;

// 验证码的处理
public class MobileBindPresenter extends Presenter {

    com.garrato.callback.StringResultView view;
    
    /**
     * smsApi holds the user API and walletApi holds the wallet API. Mobile binding goes through the
     * wallet one.
     */
    private com.app.api.UserApi smsApi;// 验证码接口
    private com.app.api.WalletApi walletApi;// 钱包接口
    /**
     * Created with the field, before the constructor body runs. One callback instance serves every
     * submit.
     */
    private ResultCallback<GeneralResultP> verifyCallback = new VerifyCallback(this);

    public MobileBindPresenter(StringResultView view) {
        super();
        this.view = view;
        walletApi = ApiFactory.getWalletApi();
        smsApi = ApiFactory.getUserApi();
    }
    
    @Override
    public ViewCallback getIView() {
        return view;
    }

    public void bindMobile(String mobile, String smsCode) {
        walletApi.bindMobile(mobile, smsCode, verifyCallback);
    }

    /**
     * Sends countryCode and mobile as one SendSmsCode request. The reply is handled by
     * CheckCodeSendCallback.
     */
    public void sendSmsCode(int countryCode, String mobile) {
        smsApi.sendCheckCode(new SendSmsCode(countryCode, mobile), new CheckCodeSendCallback(this));
    }
}
