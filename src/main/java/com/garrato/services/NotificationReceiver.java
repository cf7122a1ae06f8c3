/*
 * Supplies the activity classes that the Receiver base class asks for: the private message detail
 * screen for chat, the main screen, and the video player for detail.
 */
package com.garrato.services;

import com.app.receiver.Receiver;
import com.garrato.activity.MainActivity;
import com.garrato.activity.PlayVideoActivity;
import com.garrato.activity.PrivateMessageDetailActivity;

public class NotificationReceiver extends Receiver{
	@Override
	public Class<?> getChatClass() {
		return PrivateMessageDetailActivity.class;
	}

	@Override
	public Class<?> getMainClass() {
		return MainActivity.class;
	}

	@Override
	public Class<?> getDetailClass() {
		return PlayVideoActivity.class;
	}
}
