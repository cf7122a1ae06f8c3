/*
 * Runs on the Looper of the thread that built NoticePresenter and passes each message's MNotice to
 * the view's showNotice, whatever the message code.
 */
package com.garrato.model;

import android.os.Handler;
import android.os.Message;

import com.app.model.protocol.bean.MNotice;

class NoticeHandler extends Handler {
	final NoticePresenter presenter;

	NoticeHandler(NoticePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MNotice notice = (MNotice) msg.obj;
		presenter.view.showNotice(notice);
	}
}
