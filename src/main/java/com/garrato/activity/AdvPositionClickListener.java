/*
 * Dialog button handler that reads a typed frame range from the editor and asks it to copy a
 * sticker layer across that range.
 */
package com.garrato.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.garrato.view.Sticker;

class AdvPositionClickListener implements DialogInterface.OnClickListener {

	final CopyMenuClickListener owner;
	private final int position;
	private final Sticker item;
	
	AdvPositionClickListener(CopyMenuClickListener owner, final int position, final Sticker item) {
		this.owner = owner;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String startRange = owner.activity.rangeStartEditText.getText().toString();
		// An empty start field counts as 0 and an empty end field as 1. parseInt throws
		// NumberFormatException on any other non-integer text.
		int start = Integer.parseInt(TextUtils.isEmpty(startRange) ? "0" : startRange);
		String endRange = owner.activity.rangeEndEditText.getText().toString();
		int end = Integer.parseInt(TextUtils.isEmpty(endRange) ? "1" : endRange);
		// The typed numbers are 1-based, so both drop by one: entering 2 and 4 passes 1 and 3, and
		// two empty fields pass -1 and 0.
		owner.activity.copyLayerToFrames(position, item, start -1, end -1);
		dialog.dismiss();
	}

}
