/*
 * Thin MsgReceiver subclass; both constructors forward to the superclass, with or without a
 * PushListener.
 */
package com.garrato.kaka.app;

import com.app.msg.MsgReceiver;
import com.app.msg.PushListener;

public class KKMsgReceiver extends MsgReceiver {

	public KKMsgReceiver(PushListener listener) {
		super(listener);
	}

	public KKMsgReceiver() {
		super();
	}


}
