/*
 * Handles the end of a video download. On success it marks the transfer released, which makes
 * PlaybackProgressListener report itself cancelled, and clears streamUrl. It then either only
 * tells the proxy the final file length or starts playback, depending on the presenter's ready,
 * inBackground and prepared flags. On failure it just hides the progress bar.
 */
package com.garrato.presenter;

import android.text.TextUtils;

import com.app.api.ResultCallback;
import com.app.proxy.ProxyClient;
import com.app.util.LogUtil;

/**
 * 下载完成回调
 */
class DownloadCompleteCallback extends ResultCallback<Boolean> {

    final PlayPresenter presenter;

    DownloadCompleteCallback(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Boolean success) {
        //是否下载完成
        if (success) {
            LogUtil.error("PlayPresenter", "DownOK " + presenter.currentUrl);
            presenter.playPending = true;
            // From here on, isCancelled of PlaybackProgressListener returns true.
            presenter.released = true;
            presenter.streamUrl = "";
            //如果Activity在前台，且已经准备好，且没有在播放，则开启播放
            if (!presenter.ready || presenter.inBackground || presenter.prepared) {
                //拿到代理的服务
                ProxyClient proxyClient = presenter.getAppController().getServiceBinder();
                // This branch runs when the presenter is not ready, is in the background, or is
                // already prepared: playback is not started here, and the proxy, if bound, only
                // learns the complete file length.
                if (proxyClient != null) {
                    //代理控制
                    proxyClient.setFileLength(presenter.currentUrl, presenter.videoFile.length());
                }
            } else {
                LogUtil.error("aaa");
                // An empty currentUrl means PlaybackProgressListener never started a proxy stream,
                // so the finished file is played directly.
                if (TextUtils.isEmpty(presenter.currentUrl)) {
                    //播放本地文件
                    presenter.playLocalFile(presenter.videoFile);
                } else {
                    ProxyClient proxyClient = presenter.getAppController().getServiceBinder();
                    //代理控制
                    if (proxyClient != null && !proxyClient.setFileLength(presenter.currentUrl, presenter.videoFile.length())) {
                        presenter.playLocalFile(presenter.videoFile);
                    }
                }
            }
            // Set on every successful download, so a later success goes down the first branch.
            presenter.ready = true;
        } else {
            presenter.view.hideProgressBar();
        }
    }
}
