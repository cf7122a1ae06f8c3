package com.garrato.presenter;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.garrato.util.TokenStore;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 分享邀请时的授权回调，保存返回的 Token
 */

 class ShareAuthListener implements WeiboAuthListener {
    /**
     * Authorization callback for invitation sharing; it stores the token that comes back when it is valid.
     */
    final WeiboSharePresenter presenter;
    ShareAuthListener(WeiboSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(presenter.activity, "分享链接异常:" + e.getMessage(),
                Toast.LENGTH_SHORT).show();
        if (LogUtil.enabled)
            Log.e("XX", "分享链接错误: " + e.getMessage());
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token is saved only when isSessionValid holds, so an invalid one leaves the
        // stored token as it is.
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken != null && accessToken.isSessionValid())
            TokenStore.saveToken(presenter.activity,accessToken);
        // Goes through view.showToast, which shows nothing when the activity is not a
        // ViewCallback.
        presenter.view.showToast(R.string.weibosdk_demo_toast_share_success_sina);
        if (LogUtil.enabled)
            Log.d("XX", "分享链接成功");
    }

    @Override
    public void onCancel() {
        Toast.makeText(presenter.activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_SHORT).show();
        if (LogUtil.enabled)
            Log.e("XX", "分享链接取消");
    }
}
