/*
 * Passes a valid WeChat token on to loadWeixinUser, toasts the WeChat error message when errcode
 * is nonzero, and ignores a null token.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.protocol.bean.WeiXinToken;

class WeiXinTokenCallback extends ResultCallback<WeiXinToken> {
    final WeiXinPresenter presenter;

    WeiXinTokenCallback(WeiXinPresenter weiXinPresenter) {
        this.presenter = weiXinPresenter;
    }

    @Override
    public void onResult(WeiXinToken weiXinToken) {
        if (weiXinToken != null) {
            if (weiXinToken.getErrcode() == 0) {
                presenter.loadWeixinUser(weiXinToken);
            } else {
                presenter.view.showToast(weiXinToken.getErrmsg());
            }
        }
    }
}
