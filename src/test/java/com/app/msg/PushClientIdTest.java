package com.app.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.model.AppContext;
import com.app.model.protocol.UserP;
import com.app.service.MessageManager;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.KKService;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The push service's client id: handed to the app's receiver when the message service starts,
 * kept on the device, and bound to the logged-in user on the server (/api/users/push_token).
 */
public class PushClientIdTest extends AppTestBase {

	private static void handOverClientId(Application app, String cid) {
		app.sendBroadcast(new Intent("com.igexin.sdk.action.kaka").setPackage(app.getPackageName())
				.putExtra("action", 10002).putExtra("clientid", cid));
	}

	@Test
	public void clientIdIsKeptAndBoundToTheUserWhoLogsIn() {
		Application app = RuntimeEnvironment.getApplication();
		String cid = PushManager.getInstance().getClientid(app);
		// The message service starts the push service, whose client id reaches KKMsgReceiver and
		// is kept while nobody is logged in.
		Robolectric.buildService(KKService.class, new Intent(app, KKService.class)).create();
		waitFor(() -> cid.equals(AppContext.getInstance().getDeviceToken()));

		UserP user = registerAndLogin("pushy", "secret1");
		// registering and logging in each bind the kept id; a later id must not race the second
		waitFor(() -> server().pushTokenBinds(user.getId()) == 2);
		assertEquals(cid, server().pushToken(user.getId()));

		// A new client id while logged in is bound at once; an empty one is dropped.
		handOverClientId(app, "renewed");
		waitFor(() -> "renewed".equals(server().pushToken(user.getId())));
		handOverClientId(app, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("renewed", AppContext.getInstance().getDeviceToken());
		assertEquals("renewed", server().pushToken(user.getId()));
	}

	@Test
	public void anIdHandedOverBeforeTheMessageServiceListensIsKeptWhenItStarts() {
		Application app = RuntimeEnvironment.getApplication();
		handOverClientId(app, "early");
		shadowOf(Looper.getMainLooper()).idle();
		// the message service's manager starts listening; the push service's own id only follows
		// later, through the receiver
		MessageManager.getInstance().init(app);
		assertEquals("early", AppContext.getInstance().getDeviceToken());
	}
}
