/*
 * Turns download messages into UI actions for its presenter, on the Looper of the thread that
 * builds it. A message with what 1 carries a DownloadTask whose progress is shown through the
 * presenter's loadingView. A message with what 2 carries a task whose file is opened with the
 * app-wide context. Messages with a null obj or any other what are ignored.
 */
package com.app.api.request;

import android.os.Handler;
import android.os.Message;

import com.app.download.DownloadTask;
import com.app.model.AppContext;
import com.app.util.AppUtils;

class BaseHandler extends Handler {

    final BasePresenter owner;

    BaseHandler(BasePresenter basePresenter) {
        owner = basePresenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 进度回调
                if (msg.obj != null) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    owner.loadingView.showDownloadProgress(task);
                }
                break;
            case 2: // 打开文件回调
                if (msg.obj != null) {
                    DownloadTask task = (DownloadTask) msg.obj;
                    AppUtils.openFile(AppContext.
                            getInstance().
                            getContext(), task.getFilePath());
                }
                break;
            default:
                break;
        }
    }
}
