package com.garrato.tool.encode;

import android.os.Message;

import com.app.model.SimpleListener;

/**
 * Sends each position to the handler as message 4, so the seek runs on the handler's thread.
 */
class ProgressCallback extends SimpleListener {
	final PreviewPresenter presenter;

	ProgressCallback(PreviewPresenter previewPresenter) {
		this.presenter = previewPresenter;
	}

	@Override
	public void onProgress(int paramInt) {
		super.onProgress(paramInt);
		Message localMessage = this.presenter.handler.obtainMessage();
		localMessage.what = 4;
		localMessage.arg1 = paramInt;
		this.presenter.handler.sendMessage(localMessage);
	}
}
