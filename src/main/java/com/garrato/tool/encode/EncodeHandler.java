package com.garrato.tool.encode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * what 1, sent by EncodePresenter.run when a build that should be published has finished,
 * publishes the built video on the handler's thread.
 */
class EncodeHandler extends Handler {
	final EncodePresenter presenter;

	EncodeHandler(EncodePresenter presenter, Looper looper) {
		super(looper);
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			presenter.doPublish(false);
		}
	}
}
