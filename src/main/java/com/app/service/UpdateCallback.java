/*
 * Forwards an update check result to MessageManager's handler as message 0, but only when the
 * result is non-null and its error equals ErrorNone.
 */
package com.app.service;

import android.os.Message;

import com.app.api.ResultCallback;
import com.app.model.protocol.UpdateP;

class UpdateCallback extends ResultCallback<UpdateP> {
	
	final MessageManager owner;	
	
	UpdateCallback(MessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(UpdateP result) {
		if (result!=null&&result.getError()==result.ErrorNone) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 0;
			msg.obj = result;
			owner.handler.sendMessage(msg);
		}
	}
}
