/*
 * Receives the result of posting a status through the Weibo API. Success is reported through the
 * presenter's view. When recordShare is set, it also asks the server to record the share, and the
 * reply goes to ShareRecordCallback. A WeiboException shows its message in a toast.
 */
package com.garrato.presenter;

import android.util.Log;
import android.widget.Toast;

import com.app.api.ApiFactory;
import com.app.model.protocol.bean.VideoB;
import com.app.util.LogUtil;
import com.garrato.kaka.app.R;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

 class ShareStatusListener implements RequestListener {

    /**
     * 是否需要通知服务器分享成功
     */
    private final boolean recordShare;
    /**
     * 分享的视频  信息
     */
    private final VideoB video;
    /**
     * ShareRecordCallback also reaches the presenter through this field to show its messages.
     */
    final WeiboSharePresenter presenter;
    ShareStatusListener(WeiboSharePresenter presenter, boolean isNeedRecord, VideoB video) {
        this.presenter = presenter;
        this.recordShare = isNeedRecord;
        this.video = video;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        Toast.makeText(presenter.activity, "分享异常:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        if (LogUtil.enabled)
            Log.e("XX", "分享错误: " + e.getMessage());
    }

    @Override
    public void onComplete(String s) {
        presenter.view.showToast(R.string.weibosdk_demo_toast_share_success_sina);
        if (LogUtil.enabled)
            Log.d("XX", "分享成功");
        // Only when the caller asked for recording. The share is reported through reportShare on
        // channel "sinaweibo".
        if (recordShare)
            ApiFactory.getVideoApi().reportShare(video.getId(), "sinaweibo", new ShareRecordCallback(this));
    }
}
