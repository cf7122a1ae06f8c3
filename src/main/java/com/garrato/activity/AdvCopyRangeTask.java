/*
 * Copies one sticker layer onto an inclusive range of frames, leaving out one index, then posts
 * message 0 with the left-out index to the editor's handler.
 */
package com.garrato.activity;

import android.os.Message;

import com.garrato.view.Sticker;

class AdvCopyRangeTask implements Runnable {

	final AdvEditorActivity owner;
	private final int startIndex;
	private final int endIndex;
	private final int skipIndex;
	private final Sticker item;
	
	AdvCopyRangeTask(AdvEditorActivity activity, final int startIndex, final int endIndex, final int skipIndex, final Sticker item) {
		this.owner = activity;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.skipIndex = skipIndex;
		this.item = item;
	}

	@Override
	public void run() {
		// Both ends are clamped into 0..count-1 first; with 5 frames, -1..9 becomes 0..4, and
		// skipIndex 2 then fills frames 0, 1, 3 and 4.
		int start = startIndex;
		int end = endIndex;
		if (start <= 0) {
			start = 0;
		} else if (start >= owner.frameGallery.getCount()) {
			start = owner.frameGallery.getCount() - 1;
		}
		if (end <= 0) {
			end = 0;
		} else if (end >= owner.frameGallery.getCount()) {
			end = owner.frameGallery.getCount() - 1;
		}
		// If start ends up above end, no frame is filled, but the message is still sent.
		for (int i = start; i <= end; i ++) {
			if (i != skipIndex) {
				owner.addLayerToFrame(item, i);
			}
		}
		Message msg = owner.handler.obtainMessage();
		msg.what = 0;
		msg.arg1 = skipIndex;
		owner.handler.sendMessage(msg);
	}

}
