/*
 * Receives a WeChat user profile, attaches the earlier token to it and passes it on for
 * registration with the app's server, or toasts the WeChat error message.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.bean.WeiXinToken;

class WeiXinRegisterCallback extends ResultCallback<RegisterB> {
    private final WeiXinToken token;

    final WeiXinPresenter presenter;

    WeiXinRegisterCallback(WeiXinPresenter weiXinPresenter, WeiXinToken weiXinToken) {
        this.presenter = weiXinPresenter;
        this.token = weiXinToken;
    }

    @Override
    public void onResult(RegisterB registerB) {
        // A null profile or token ends the flow silently.
        if (registerB != null && token != null) {
            // The token fields are copied before the error check, so they are set even on a
            // profile that reports an error.
            registerB.setAccess_token(token.getAccess_token());
            registerB.setToken_expire_at(token.getExpires_in());
            if (registerB.getErrcode() == 0) {
                // This marks the registration as coming from WeChat before registerWithWeixin is
                // called.
                registerB.setThird_type_name("weixin");
                presenter.registerWithWeixin(registerB);
            } else {
                presenter.view.showToast(registerB.getErrmsg());
            }
        }
    }
}
