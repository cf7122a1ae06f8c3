package com.garrato.kaka.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.model.AppContext;
import com.app.model.protocol.UserP;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApplicationStartTest extends AppTestBase {

	@Test
	public void applicationStartsAndTalksToTheHostSetting() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof KKApplication);
		assertSame(RuntimeEnvironment.getApplication(), AppContext.getInstance().getContext());
		assertEquals(server().baseUrl() + "/api/users/login",
				AppContext.getInstance().buildUrl("/api/users/login"));

		UserP user = registerAndLogin("starter", "secret1");
		assertEquals(0, user.getError());
		assertTrue(AppContext.getInstance().isLoggedIn());
	}
}
