/*
 * First step of QQ login: reads the token, expiry and openid from the SDK's JSON reply, then hands
 * them in a RegisterB to fetchQqUserInfo.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.model.bean.RegisterB;
import com.garrato.kaka.app.R;

import org.json.JSONObject;

class QQLoginListener extends BaseQQListener {
    final QQPresenter qqPresenter;

    QQLoginListener(QQPresenter qqPresenter) {
        super(qqPresenter);
        this.qqPresenter = qqPresenter;
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            this.qqPresenter.view.showToast(R.string.login_fail);
            return;
        }
        JSONObject jsonResponse = (JSONObject) response;
        if (jsonResponse == null || jsonResponse.length() == 0) {
            this.qqPresenter.view.showToast(R.string.login_fail);
            return;
        }
        try {
            // getString throws if a key is missing; the catch then only prints the trace, so
            // fetchQqUserInfo is not called.
            String accessToken = jsonResponse.getString("access_token");
            String expires = jsonResponse.getString("expires_in");
            String openId = jsonResponse.getString("openid");
            // The SDK session gets the token and openid only when all three values are non-empty,
            // but the RegisterB below is built and sent either way.
            if (!(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))) {
                QQPresenter.tencentApi.setAccessToken(accessToken, expires);
                QQPresenter.tencentApi.setOpenId(openId);
            }
            RegisterB registerInfo = new RegisterB();
            registerInfo.setAccess_token(accessToken);
            registerInfo.setToken_expire_at(expires);
            registerInfo.setOpenid(openId);
            this.qqPresenter.fetchQqUserInfo(registerInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the view's loading state when BaseQQListener routes a cancel or an error here.
     */
    @Override
    public void onFinish() {
        this.qqPresenter.view.requestDataFinish();
    }
}
