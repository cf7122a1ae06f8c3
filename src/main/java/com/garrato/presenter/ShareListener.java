/*
 * Listens for the outcome of a Weibo share started by SharePresenter. A failure shows a toast and
 * logs the message. A success shows a toast, closes the activity, and reports the share of the
 * captured video to the video API.
 */
package com.garrato.presenter;

import android.util.Log;

import com.app.api.ApiFactory;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class ShareListener implements RequestListener {
    final SharePresenter presenter;
    private final VideoB video;

    ShareListener(SharePresenter presenter, VideoB video) {
        this.presenter = presenter;
        this.video = video;
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        presenter.activity.showToast(R.string.weibosdk_demo_toast_share_failed);
        if (LogUtil.enabled) {
            Log.e("XX", "分享错误: " + exception.getMessage());
        }
    }

    @Override
    public void onComplete(String response) {
        presenter.activity.showToast(R.string.weibosdk_demo_toast_share_success_sina);
        // The activity is finished before the report is sent, yet ShareResultCallback still shows
        // its toasts through this same activity reference.
        presenter.activity.finish();
        if (LogUtil.enabled) {
            Log.d("XX", "分享成功");
        }

        // Reports the share through reportShare, with "sinaweibo" as the text.
        ApiFactory.getVideoApi().reportShare(video.getId(), "sinaweibo", new ShareResultCallback(this));
    }
}
