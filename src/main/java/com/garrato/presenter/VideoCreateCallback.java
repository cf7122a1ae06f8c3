/*
 * Handles the server's reply to creating a video record and passes the result to the upload view.
 * A reply that fails the data check reaches requestDataFail with a null reason, and a server error
 * reaches it with the server's reason. A success goes to onUploaded.
 */
package com.garrato.presenter;

import com.app.api.ResultCallback;
import com.app.model.bean.VideoCreateB;
import com.app.model.protocol.bean.VideoB;

/**
 * 创建视频
 */

class VideoCreateCallback extends ResultCallback<VideoB> {
    private final VideoCreateB createRequest;
    final VideoUploadPresenter presenter;
    VideoCreateCallback(VideoUploadPresenter presenter, VideoCreateB createRequest) {
        super();
        this.presenter = presenter;
        this.createRequest = createRequest;
    }

    @Override
    public void onResultWithCode(int code, VideoB result) {
        super.onResultWithCode(code, result);
        // Code 413 skips the data check. The view is only told the upload failed and no error is
        // reported.
        if (code == 413) {
            presenter.view.onUploadFailed();
            return;
        }
        if (!presenter.checkCallbackData(result, true)) {
            presenter.view.requestDataFail(null);
            return;
        }
        if (result.getError() == result.ErrorNone) {
            // The taskId is copied from the request this callback was built with, so each result
            // carries the task of its own createVideo call.
            result.taskId = createRequest.taskId;
            presenter.view.onUploaded(result);
        } else {
            presenter.view.requestDataFail(result.getError_reason());
        }
    }
}
