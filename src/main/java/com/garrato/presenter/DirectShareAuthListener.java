/*
 * Finishes a video share that had to authorize first, then posts the link once a token is granted.
 * onComplete hands the returned bundle to the presenter's checkToken, which parses, checks and
 * saves the token into the presenter. On success it posts the video's share URL with the current
 * location, and the result goes to the presenter's shareListener. A rejected token, a cancel or an
 * exception only shows a toast.
 */
package com.garrato.presenter;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.app.model.AppContext;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;

/**
 * 直接分享的 授权回调
 */

 class DirectShareAuthListener implements WeiboAuthListener {

    final WeiboSharePresenter presenter;
    private final VideoB video;
    DirectShareAuthListener(WeiboSharePresenter presenter, VideoB video) {
        this.presenter = presenter;
        this.video = video;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(presenter.activity, "授权失败 : " + e.getMessage(), Toast.LENGTH_SHORT).show();
        if (LogUtil.enabled)
            Log.e("XX", "登陆 exception : " + e.getMessage());
    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        if (presenter.checkToken(values)) {
            // Rebuilt here because the client made in shareVideo still holds the token from before
            // this authorization, and checkToken has just replaced presenter.accessToken.
            presenter.statusesApi = new StatusesAPI(presenter.activity, "YOUR_WEIBO_APP_KEY", presenter.accessToken);
            if (presenter.statusesApi != null) {
                // The text "sinaweibo" is appended straight to the share URL, matching what
                // shareVideo posts on the direct path.
                presenter.statusesApi.update(video.getShare_url() + "sinaweibo", AppContext.getInstance().latitude, AppContext.getInstance().longitude, presenter.shareListener);
            } else {
                Toast.makeText(presenter.activity, R.string.weibosdk_demo_toast_share_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(presenter.activity, R.string.weibosdk_demo_toast_share_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(presenter.activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_SHORT).show();
        if (LogUtil.enabled)
            Log.e("XX", "分享取消");
    }
}
