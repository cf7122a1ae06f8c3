/*
 * Copies one sticker layer onto every frame except one given frame, then posts message 0 with that
 * frame index to the editor's handler.
 */
package com.garrato.activity;

import android.os.Message;

import com.garrato.view.Sticker;

class AdvCopyAllTask implements Runnable {

	final AdvEditorActivity owner;
	private final int position;
	private final Sticker item;

	AdvCopyAllTask(AdvEditorActivity activity, final int position, final Sticker item) {
		this.owner = activity;
		this.position = position;
		this.item = item;
	}

	@Override
	public void run() {
		for (int i = 0; i < owner.frameGallery.getCount(); i++) {
			// With 4 frames and position 1, frames 0, 2 and 3 receive the layer.
			if (i != position) {
				owner.addLayerToFrame(item, i);
			}
		}
		Message msg = owner.handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = position;
		owner.handler.sendMessage(msg);
	}

}
