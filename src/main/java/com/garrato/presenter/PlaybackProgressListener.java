/*
 * Tracks download progress and switches playback to a local proxy stream once enough data is
 * buffered. The progress fraction is kept in presenter.lastPosition on a 0–10000 scale, and the
 * view is updated only when it passes the highest value shown so far.
 */
package com.garrato.presenter;

import com.app.model.SimpleListener;
import com.app.util.LogUtil;

/**
 * 下载进度监听，缓冲足够后切换为代理流播放
 */
class PlaybackProgressListener extends SimpleListener {

    final PlayPresenter presenter;

    PlaybackProgressListener(PlayPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public boolean isCancelled() {
        // This listener reports itself cancelled only while presenter.released is true.
        return presenter.released;
    }

    @Override
    public void onTransferProgress(int progress, int duration) {
        // The values are widened to long before multiplying so progress × 10000 cannot overflow
        // int; progress 500 of duration 2000 gives 2500. duration must not be 0, since long
        // division by zero throws.
        presenter.lastPosition = (int) ((long) progress * 10000L / (long) duration);
        // A null downloadResult means the copy has not been attempted; once it holds true or
        // false, this block is never entered again for this download.
        if (presenter.downloadResult == null && progress > 307200 && duration > 409600) {
            presenter.downloadResult = presenter.copyWithTimeout(presenter.videoFile, 2000L);
            if (presenter.downloadResult) {
                if (presenter.getAppController().getServiceBinder() == null) {
                    if (LogUtil.enabled) {
                        presenter.view.showToast("getServiceBinder\u5BF9\u8C61\u4E3Anull");
                    }
                } else {
                    // A new random key gives the proxy a fresh id for this file, and
                    // DownloadCompleteCallback later uses the same currentUrl to set the file
                    // length.
                    presenter.currentUrl = (new StringBuilder("yp-")).append(presenter.random.nextLong()).toString();
                    presenter.streamUrl = presenter.getAppController().getServiceBinder().getProxyUrl(presenter.currentUrl, presenter.videoFile.getAbsolutePath());
                    if (LogUtil.enabled) {
                        LogUtil.error("PlayPresenter", (new StringBuilder("native stream play:")).append(presenter.streamUrl).toString());
                    }
                    presenter.playWithUrl(presenter.streamUrl, presenter.videoFile);
                }
            }
        }
        // bufferCount only grows: 2500 followed by 2400 leaves the bar at 2500.
        if (presenter.lastPosition > presenter.bufferCount) {
            presenter.bufferCount = presenter.lastPosition;
            presenter.view.updatePlayProgress(presenter.lastPosition);
        }
    }
}
