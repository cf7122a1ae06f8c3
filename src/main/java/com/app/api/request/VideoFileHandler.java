/*
 * Adapts the async HTTP file download that VideoService.downloadFile starts. The base handler
 * writes the response body into the given file, byte progress is passed on to the listener, and
 * the outcome reaches the caller as a Boolean.
 */
package com.app.api.request;

import com.app.api.ResultCallback;
import com.app.model.SimpleListener;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class VideoFileHandler extends FileAsyncHttpResponseHandler {
    final VideoService service;
    private final SimpleListener progressListener;
    private final ResultCallback callback;

    VideoFileHandler(VideoService service, File file, SimpleListener progressListener, ResultCallback callback) {
        super(file);
        this.service = service;
        this.progressListener = progressListener;
        this.callback = callback;
    }

    @Override
    public void onProgress(int progress, int total) {
        // progressListener must be non-null, since every progress update is passed straight to it.
        progressListener.onTransferProgress(progress, total);
    }

    @Override
    public void onFailure(int code, Header[] headers, Throwable throwable, File file) {
        // The partly written file is deleted before false is reported, so a failed download does
        // not leave a truncated file at that path when deletion succeeds.
        file.delete();
        callback.onResult(false);
    }

    @Override
    public void onSuccess(int code, Header[] headers, File file) {
        callback.onResult(true);
    }
}
