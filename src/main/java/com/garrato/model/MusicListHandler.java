/*
 * Runs on the Looper of the thread that built MusicListPresenter. Message 0, sent by postRefresh,
 * calls requestDataFinish; other codes are ignored.
 */
package com.garrato.model;

import android.os.Handler;
import android.os.Message;

class MusicListHandler extends Handler {
	final MusicListPresenter presenter;

	MusicListHandler(MusicListPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			presenter.view.requestDataFinish();
			break;
		}
	}
}
