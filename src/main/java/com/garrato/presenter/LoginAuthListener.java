/*
 * Completes a login authorization by parsing the token from the returned bundle and storing it
 * both on the presenter and through TokenStore. When fetchProfile is set, it then requests the
 * user's profile, which UserInfoRequestListener turns into an account to bind. token and
 * tokenExpire are written before that request because the binding reads them from the presenter.
 * An invalid token shows a failure toast instead, with the returned code appended when there is
 * one.
 */
package com.garrato.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.garrato.util.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

 class LoginAuthListener implements WeiboAuthListener {

    final WeiboSharePresenter presenter;
    /**
     * Starts true; with it cleared, a successful login only stores the token and skips the profile
     * fetch and account binding.
     */
    public boolean fetchProfile;
    LoginAuthListener(WeiboSharePresenter presenter) {
        this.presenter = presenter;
        fetchProfile = true;
    }

    @Override
    public void onComplete(Bundle values) {
        if (LogUtil.enabled)
            Log.d("XX", "测试 onComplete");
        presenter.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (presenter.accessToken.isSessionValid()) {
            presenter.showTokenInfo(false);
            TokenStore.saveToken(presenter.activity, presenter.accessToken);
            presenter.token = presenter.accessToken.getToken();
            // Remaining lifetime in whole seconds, as text: an expiry 7,200,000 ms after now gives
            // "7200".
            presenter.tokenExpire = (presenter.accessToken.getExpiresTime() - System.currentTimeMillis()) / 1000 + "";
            // 授权成功后请求微博用户信息用于绑定账号
            if (fetchProfile) {
                presenter.initUsersApi();
                // initUsersApi must run first so usersApi is built with this new token; the uid
                // has to parse as a long or parseLong throws.
                long uid = Long.parseLong(presenter.accessToken.getUid());
                presenter.usersApi.show(uid, presenter.userInfoListener);
            }

        } else {
            // 以下几种情况，您会收到 Code：
            // 1. 当您未在平台上注册的应用程序的包名与签名时；
            // 2. 当您注册的应用程序包名与签名不正确时；
            // 3. 当您在平台上注册的包名和签名与您当前测试的应用的包名和签名不匹配时。
            String code = values.getString("code");
            String message = presenter.activity.getString(R.string.weibosdk_demo_toast_auth_failed);
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(presenter.activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(presenter.activity, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(presenter.activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
