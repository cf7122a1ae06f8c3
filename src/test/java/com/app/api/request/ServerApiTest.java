package com.app.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.MusicListP;
import com.app.model.protocol.bean.MusicMenu;
import com.garrato.kaka.app.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The stand-in server's endpoint groups through the app's own API classes as ApiFactory hands
 * them out. Most groups are run by the screens' tests already: users (LoginRegisterTest,
 * ProfileTest, SocialTest, SettingTest), videos (MyVideosTest, PlayVideoActivityTest,
 * PlayVideoPlaybackTest, UserScreensTest), comments (PlayVideoActivityTest), chats (ChatTest,
 * PushNotificationTest), the wallet (WalletTest) and the update check (UpdateDownloadTest); the
 * music list is here.
 */
public class ServerApiTest extends AppTestBase {

	@Test
	public void musicListHoldsTheCatalogueByMenu() {
		registerAndLogin("dj", "secret1");
		long calm = server().addMusic(1, "Calm", "Rain", "Nobody", new byte[] {1, 2, 3});
		server().addMusic(2, "Party", "Drums", "Somebody", new byte[] {4, 5, 6});

		MusicListP all = reply((ResultCallback<MusicListP> cb) -> ApiFactory.getVideoApi().loadMusicList(new MusicListP(), cb));
		assertEquals(2, all.getMusics().size());
		// the server's menus, then the app's own "recent" entry
		List<String> menus = new ArrayList<String>();
		for (MusicMenu m : all.getMenus()) {
			menus.add(m.getName());
		}
		assertEquals(List.of("Calm", "Party", "最近"), menus);

		MusicListP menu = reply((ResultCallback<MusicListP> cb) -> ApiFactory.getVideoApi().loadMusicList(new MusicListP(1), cb));
		assertEquals(1, menu.getMusics().size());
		assertEquals(calm, (long) menu.getMusics().get(0).getId());
		assertEquals("Rain", menu.getMusics().get(0).getName());
		assertTrue(menu.getMusics().get(0).getDownload_url().startsWith(server().baseUrl() + "/files/"));
	}
}
