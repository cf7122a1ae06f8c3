package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.bean.LoginB;
import com.app.model.protocol.SendPrivateMessage;
import com.app.model.protocol.UserP;
import com.garrato.kaka.app.AppTestBase;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;

/**
 * Delivered pushes are confirmed to the server (/api/push/confirm), which then hands them out no
 * more; the message thread's confirm runs through MsgHandler's case 5.
 */
public class PushConfirmTest extends AppTestBase {

	private static String idOf(String push) {
		return JsonParser.parseString(push).getAsJsonObject().get("id").getAsString();
	}

	private static void confirm(MsgManager manager) {
		manager.handler.handleMessage(manager.handler.obtainMessage(5));
	}

	@Test
	public void anIdThatArrivesWhileTheConfirmIsOnItsWayIsConfirmedNext() {
		UserP bob = registerAndLogin("bob", "secret1");
		registerAndLogin("alice", "secret1");
		for (String text : new String[] { "one", "two" }) {
			SendPrivateMessage sent = reply((ResultCallback<SendPrivateMessage> cb) -> ApiFactory.getMessageApi()
					.sendPrivateMessage(bob.getId(), "text/plain", text, cb));
			assertEquals(0, sent.getError());
		}
		reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new LoginB("bob", "secret1"), cb));
		List<String> pushes = server().pendingPushes(bob.getId());
		assertEquals(2, pushes.size());

		// The first message is delivered and confirmed; the second comes in before the reply. As
		// the message thread does, a delivery marks the time, which holds its own confirm for 10 s.
		MsgManager manager = MsgManager.getInstance();
		manager.addPendingId(idOf(pushes.get(0)));
		manager.lastActiveTime = System.currentTimeMillis();
		confirm(manager);
		manager.addPendingId(idOf(pushes.get(1)));
		waitFor(() -> server().pendingPushes(bob.getId()).size() == 1);
		long replied = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > replied);

		// Still pending, the second id goes out with the thread's next confirm.
		assertTrue(manager.lastActiveTime != 0);
		confirm(manager);
		waitFor(() -> manager.lastActiveTime == 0);
		assertEquals(0, server().pendingPushes(bob.getId()).size());
	}
}
