/*
 * Copies one sticker layer onto every frame after a given frame, then posts message 0 with that
 * frame index to the editor's handler.
 */
package com.garrato.activity;

import android.os.Message;

import com.garrato.view.Sticker;

class AdvCopyAfterTask implements Runnable {

	final AdvEditorActivity owner;
	private final int position;
	private final Sticker item;
	
	AdvCopyAfterTask(AdvEditorActivity activity, final int position, final Sticker item) {
		this.owner = activity;
		this.position = position;
		this.item = item;
	}

	@Override
	public void run() {
		// With 5 frames and position 2, frames 3 and 4 get the layer; if position is the last
		// frame, nothing is copied but the message is still sent.
		for (int i = position + 1; i < owner.frameGallery.getCount(); i ++) {
			owner.addLayerToFrame(item, i);
		}
		Message msg = owner.handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = position;
		owner.handler.sendMessage(msg);
	}
	
}
