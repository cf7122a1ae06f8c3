/*
 * Forwards each progress value to the preview presenter's handler as message 4 with the value in
 * arg1, so the update runs on the handler's thread.
 */
package com.garrato.tool.encode;

import android.os.Message;

import com.app.model.SimpleListener;

class ProgressCallback extends SimpleListener {
	final PreviewPresenter presenter;

	ProgressCallback(PreviewPresenter previewPresenter) {
		this.presenter = previewPresenter;
	}

	@Override
	public void onProgress(int progress) {
		super.onProgress(progress);
		Message msg = this.presenter.handler.obtainMessage();
		msg.what = 4;
		msg.arg1 = progress;
		this.presenter.handler.sendMessage(msg);
	}
}
