/*
 * Covers a chat message pushed to a backgrounded app, from the server's queue to the chat screen.
 * Alice sends Bob a message through the message API, Bob logs in again, and KKService is started
 * with type 1 and back set. The pending push for Bob is then broadcast to the app's igexin
 * receiver as action 10001 with the JSON as UTF-8 bytes. The test waits for exactly one
 * notification, checks its ticker, fires its content intent, and checks that the chat screen opens
 * with Alice stored as the partner.
 */
package com.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.bean.LoginB;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.SendPrivateMessage;
import com.app.model.protocol.UserP;
import com.garrato.activity.PrivateMessageDetailActivity;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.KKService;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A message pushed while the app is in the background raises a notification, and tapping it
 * opens the chat with the sender.
 */
public class PushNotificationTest extends AppTestBase {

	@Test
	public void pushedChatMessageRaisesANotificationThatOpensTheChat() throws Exception {
		UserP bob = registerAndLogin("bob", "secret1");
		// Alice registers last, so she is the logged-in sender of the next call.
		UserP alice = registerAndLogin("alice", "secret1");
		SendPrivateMessage sent = reply((ResultCallback<SendPrivateMessage> cb) -> ApiFactory.getMessageApi()
				.sendPrivateMessage(bob.getId(), "text/plain", "are you there?", cb));
		assertEquals(0, sent.getError());
		// Logging Bob in again makes the receiver of the push the current user.
		reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new LoginB("bob", "secret1"), cb));

		// the message service runs, and the app has gone to the background
		Application app = RuntimeEnvironment.getApplication();
		Intent background = new Intent(app, KKService.class).putExtra("type", 1).putExtra("back", true);
		// startCommand(0, 1) passes no flags and start id 1, so the service reads the type and
		// back extras.
		Robolectric.buildService(KKService.class, background).create().startCommand(0, 1);

		// the push service hands the server's push to the app's receiver
		List<String> pushes = server().pendingPushes(bob.getId());
		// Exactly one queued push, so exactly one notification is expected.
		assertEquals(1, pushes.size());
		Intent payload = new Intent("com.igexin.sdk.action.kaka").setPackage(app.getPackageName())
				.putExtra("action", 10001).putExtra("payload", pushes.get(0).getBytes(StandardCharsets.UTF_8));
		app.sendBroadcast(payload);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The receiver works asynchronously, so the test polls until the notification appears.
		waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		// The ticker joins the sender's nickname and the text with a colon.
		assertEquals("alice:are you there?", String.valueOf(shown.tickerText));

		// Firing the PendingIntent starts the activity on the application, where the shadow
		// records it.
		shown.contentIntent.send();
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(PrivateMessageDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The partner the notification handed to the chat screen is read from stored values under
		// "chatUserB".
		ChatUserB partner = ApiFactory.getBaseView().getStoredValue("chatUserB", false);
		assertEquals(alice.getId(), partner.user_id);
		assertTrue(partner.nick_name.equals("alice"));
	}
}
