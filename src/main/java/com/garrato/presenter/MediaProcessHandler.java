/*
 * Delivers MediaProcessRunnable's results to the view on the thread that owns this handler: code 1
 * carries a PreviewForm, code 2 reports that no frames were produced.
 */
package com.garrato.presenter;

import android.os.Handler;
import android.os.Message;

import com.garrato.param.PreviewForm;

class MediaProcessHandler extends Handler {
    final MediaProcessPresenter presenter;

    MediaProcessHandler(MediaProcessPresenter mediaProcessPresenter) {
        this.presenter = mediaProcessPresenter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other message code is ignored.
        if (message.what == 1) {
            PreviewForm previewForm = (PreviewForm) message.obj;
            presenter.view.onProcessed(previewForm);
        }else if (message.what == 2){
            presenter.view.onProcessFailed();
        }
    }
}
