/*
 * Drives the settings screen and the screens it opens, against the test server reached through
 * AccountTestBase. Switch taps are checked where their values land. The privacy switches go to the
 * user in AppContext and the server profile, the push switches to the "setting" shared preferences
 * and AppContext. Confirmations go through confirmDialog, which clicks the positive button and
 * then idles the main looper so the click is delivered. The last test drops the session at the
 * server, then checks that the next request brings up the offline dialog and which screens close
 * after it.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserP;
import com.garrato.kaka.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen and what it opens, against the stand-in server: its switches kept where the
 * code keeps them, Weibo binding, cache, update check, logout, feedback and the black list.
 */
public class SettingTest extends AccountTestBase {

	private static UserP serverProfile() {
		// reply turns the callback-style call into a returned value.
		return reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().getUserDetail("", cb));
	}

	private static void confirmDialog() {
		// Takes the most recently shown AlertDialog, so this must directly follow the click that
		// opened it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog hands the click on through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void privacySwitchIsSentToTheServerAndKept() {
		registerAndLogin("hider", "secret1");
		SettingActivity screen = start(SettingActivity.class);
		tap(screen.findViewById(R.id.ss_hide_my_position));
		// Waits until the answer has set hide_location to 1 on the local user before the server
		// copy is read.
		waitFor(() -> AppContext.getInstance().getUser().getHide_location() == 1);
		tap(screen.findViewById(R.id.ss_stranger_hidden));
		waitFor(() -> AppContext.getInstance().getUser().getVideo_protected() == 1);
		assertEquals(1, serverProfile().getHide_location());
		assertEquals(1, serverProfile().getVideo_protected());

		// Opened again, the switch starts on, so a tap turns it off.
		SettingActivity again = start(SettingActivity.class);
		tap(again.findViewById(R.id.ss_hide_my_position));
		waitFor(() -> AppContext.getInstance().getUser().getHide_location() == 0);
		assertEquals(0, serverProfile().getHide_location());
	}

	@Test
	public void pushSwitchesAreKeptOnTheDevice() {
		SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// The message switch is checked as a change from its starting value, whatever that was.
		boolean acceptMessage = AppContext.getInstance().isAcceptMessage();
		SettingActivity screen = start(SettingActivity.class);
		tap(screen.findViewById(R.id.ss_open_push_sound));
		tap(screen.findViewById(R.id.ss_accept_message_push));
		// notifySound reads as true when absent, so this waits until false has actually been
		// written.
		waitFor(() -> !setting.getBoolean("notifySound", true)
				&& AppContext.getInstance().isAcceptMessage() != acceptMessage);

		SettingActivity again = start(SettingActivity.class);
		tap(again.findViewById(R.id.ss_open_push_sound));
		// The default here is false, so the second tap must write true.
		waitFor(() -> setting.getBoolean("notifySound", false));
	}

	@Test
	public void weiboIsBoundAndUnboundWithoutLoggingOut() {
		registerAndLogin("sharer", "secret1");
		SettingActivity screen = start(SettingActivity.class);
		Button bind = (Button) screen.findViewById(R.id.btn_settingbindsina);
		assertEquals(text(R.string.setting_bind), bind.getText().toString());
		bind.performClick();
		// Binding completes asynchronously; the screen's loggedIn follows the Weibo binding, not
		// the app session.
		waitFor(() -> screen.loggedIn);
		assertEquals(text(R.string.setting_logout), bind.getText().toString());

		bind.performClick();
		confirmDialog();
		assertFalse(screen.loggedIn);
		assertEquals(text(R.string.setting_bind), bind.getText().toString());
		// Unbinding leaves both the app session and the screen as they were.
		assertTrue(AppContext.getInstance().isLoggedIn());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void logoutEndsTheSession() {
		registerAndLogin("leaver", "secret1");
		SettingActivity screen = start(SettingActivity.class);
		screen.findViewById(R.id.btn_logout).performClick();
		confirmDialog();
		waitFor(screen::isFinishing);
		assertFalse(AppContext.getInstance().isLoggedIn());
		// A home screen below takes the logout event and shows toasts of its own afterwards.
		assertTrue(toastShown(text(R.string.setting_have_log_out)));
	}

	@Test
	public void cacheIsClearedAndUpdateChecked() throws IOException {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
		// createNewFile must return true, so the file did not exist before.
		assertTrue(cached.createNewFile());
		SettingActivity screen = start(SettingActivity.class);
		screen.findViewById(R.id.layout_clear_cache).performClick();
		assertFalse(cached.exists());
		// The cleared-cache toast uses a custom view whose id is llToast.
		assertEquals(R.id.llToast, ShadowToast.getLatestToast().getView().getId());

		screen.findViewById(R.id.layout_update).performClick();
		waitForToast(text(R.string.user_setting_main_update_latest));
		// Publishes version 2 with a three-byte package, after which a second update check shows a
		// dialog.
		server().publishVersion(2, "2.0", "Faster uploads", false, new byte[] {1, 2, 3});
		screen.findViewById(R.id.layout_update).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void feedbackIsSent() {
		registerAndLogin("adviser", "secret1");
		SettingActivity screen = start(SettingActivity.class);
		screen.findViewById(R.id.layout_feedback).performClick();
		// A tap on feedback starts AdviceUsActivity.
		assertEquals(AdviceUsActivity.class.getName(), nextScreen(screen));

		AdviceUsActivity advice = start(AdviceUsActivity.class);
		((EditText) advice.findViewById(R.id.edtTxt_advice)).setText("More filters, please");
		advice.findViewById(R.id.btn_commit_advice).performClick();
		// The advice screen finishes at once, before the server has the text, so the feedback is
		// polled.
		assertTrue(advice.isFinishing());
		waitFor(() -> "More filters, please".equals(server().lastFeedback()));
	}

	@Test
	public void blockedUserIsListedAndUnblocked() {
		UserP blocked = registerAndLogin("pest", "secret1");
		// The second login replaces the first session, so "victim" blocks "pest".
		registerAndLogin("victim", "secret1");
		GeneralResultP done = reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getUserApi()
				.blockUser(String.valueOf(blocked.getId()), cb));
		// Error 0 means the block call succeeded.
		assertEquals(0, done.getError());

		BlackListActivity screen = start(BlackListActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lv_blacklist)).getRefreshableView();
		waitFor(() -> list.getChildCount() == 2); // the header and the one blocked
		assertEquals("pest", ((TextView) list.getChildAt(1).findViewById(R.id.txt_blacklist_nickname))
				.getText().toString());

		list.getChildAt(1).findViewById(R.id.btn_backlist_delete).performClick();
		confirmDialog();
		waitForToast(text(R.string.unblack));
		// Both the screen's list and its shown rows shrink back to the header alone.
		waitFor(() -> screen.users.isEmpty() && list.getChildCount() == 1);
		// After unblocking, the presenter still returns a list rather than null.
		assertNotNull(screen.presenter.getUsers());
	}

	/** The server drops this device's session, as when the account signs in elsewhere. */
	private static void sessionDroppedByTheServer() throws IOException {
		// Logs out by URL with the current sid, so the session ends at the server while the app
		// still holds it locally.
		String sid = AppContext.getInstance().getUser().getSid();
		HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/api/users/logout?sid=" + sid).openConnection();
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	/** Waits for the "Account offline" dialog that follows the next request and presses Confirm. */
	private static void confirmOffline(AlertDialog before) {
		// before is the dialog that was latest beforehand, so only a newly shown dialog ends the
		// wait; null accepts any first dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
		// Its message is dark, so the dialog is light.
		TypedValue background = new TypedValue();
		// Resolves the dialog theme's colorBackground and requires a luminance above 0.5.
		offline.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
		assertTrue(Color.luminance(background.data) > 0.5f);
		// Confirm sits on the negative button; idling delivers the click, after which the session
		// is gone.
		offline.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppContext.getInstance().isLoggedIn());
	}

	@Test
	public void kickedOfflineTheScreensCloseOnAHomeScreen() throws IOException {
		registerAndLogin("me", "secret1");
		MainActivity home = start(MainActivity.class);
		SettingActivity setting = start(SettingActivity.class);
		sessionDroppedByTheServer();
		// Any request after the drop will do, and this switch tap sends one.
		tap(setting.findViewById(R.id.ss_hide_my_position));
		confirmOffline(null);
		// From the settings screen, both screens close and the home screen is started again.
		assertTrue(home.isFinishing());
		assertTrue(setting.isFinishing());
		assertEquals(MainActivity.class.getName(), nextScreen(setting));

		// On the home screen itself, the home screen stays.
		registerAndLogin("me", "secret1");
		// This time the settings screen is started first, so the home screen lies on top of it.
		SettingActivity other = start(SettingActivity.class);
		MainActivity again = start(MainActivity.class);
		sessionDroppedByTheServer();
		again.findViewById(R.id.tv_person).performClick();
		// The earlier offline dialog is passed in, so only a new one counts.
		confirmOffline(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(other.isFinishing());
		// The home screen, being on top, stays open while the settings screen below it closes.
		assertFalse(again.isFinishing());
	}
}
