/*
 * On message 1, sent by MusicLoadTask once the music list is filled, dismisses any progress dialog
 * and sets a new MusicListAdapter on the list view. Other messages are ignored.
 */
package com.garrato.activity;

import android.os.Handler;
import android.os.Message;

class SelectMusicHandler extends Handler {
	
	final SelectMusicActivity activity;

	

	SelectMusicHandler(SelectMusicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.progressDialog != null) {

				activity.progressDialog.dismiss();
			}
			activity.listView.setAdapter(activity.adapter = new MusicListAdapter(
					activity));
			break;
		default:
			break;
		}
	}

}
