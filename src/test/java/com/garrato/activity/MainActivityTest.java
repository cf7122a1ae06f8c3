/*
 * Drives MainActivity and its tab fragments against accounts, follows, uploads, messages and
 * comments that the tests create through the app's API before the screen starts. The helpers login
 * and follow call the user API through reply and expect error 0; login switches the user that
 * later API calls act as. start builds the activity and idles the main looper, and click idles it
 * again after each tap, so posted work such as fragment switches has run before assertions. Checks
 * that depend on a server answer poll with waitFor, while view-only changes are asserted right
 * after idling. The user logged in when start runs decides what the home screen shows.
 */
package com.garrato.activity;

import static com.garrato.kaka.app.StartProgramTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.bean.LoginB;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.SendPrivateMessage;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.Comment;
import com.app.model.protocol.bean.VideoB;
import com.garrato.dynamic.AttentionVideoFragment;
import com.garrato.dynamic.DynamicFragment;
import com.garrato.dynamic.MainFragment;
import com.garrato.dynamic.MyselfFragment;
import com.garrato.dynamic.PrivateMessageFragment;
import com.garrato.dynamic.RecommendVideoFragment;
import com.garrato.dynamic.StaggeredVideoFragment;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.model.VideoListPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	/**
	 * setup takes the activity through create, start and resume; idling then runs what those steps
	 * posted, such as the first page requests.
	 */
	private static MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void login(String name) {
		// reply hands the callback to the login call and returns the result it received; from then
		// on API calls act as this user.
		UserP user = reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new LoginB(name, "secret1"), cb));
		assertEquals(0, user.getError());
	}

	private static void follow(String name) {
		// Follows by the server id looked up from the name, on behalf of whoever logged in last.
		FollowP reply = reply((ResultCallback<FollowP> cb) -> ApiFactory.getUserApi()
				.followUser(String.valueOf(server().userId(name)), cb));
		assertEquals(0, reply.getError());
	}

	private static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		// Idling after the tap lets the tab or pager change run before the caller inspects views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homePagesFillFromTheServer() throws Exception {
		registerAndLogin("author", "secret1");
		upload("Author's clip");
		registerAndLogin("viewer", "secret1");
		upload("Viewer's clip");
		// "viewer" is logged in last, so it follows "author" and is the user the home screen loads
		// for.
		follow("author");

		MainActivity main = start();
		// Recommended holds every clip, Follow the clips of the people followed; nobody shares a
		// place, so Nearby is empty and says so.
		waitFor(() -> HomeScreen.gridItems(main, RecommendVideoFragment.class) == 2);
		waitFor(() -> HomeScreen.gridItems(main, AttentionVideoFragment.class) == 1);
		StaggeredVideoFragment nearby = HomeScreen.fragment(main, StaggeredVideoFragment.class);
		waitFor(() -> HomeScreen.texts(nearby.getView()).contains(main.getString(R.string.no_data_city_wide)));
		// The grid stays empty while the empty text shows.
		assertEquals(0, HomeScreen.gridItems(main, StaggeredVideoFragment.class));

		// The top tabs move the pager.
		click(main, R.id.tv_follow);
		// The Follow tab maps to pager page 0.
		assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewpager_home)).getCurrentItem());
		assertTrue(main.findViewById(R.id.tv_follow).isSelected());
	}

	@Test
	public void recommendedGridRefreshesAndLoadsMore() throws Exception {
		// The app asks for pages of 60.
		registerAndLogin("author", "secret1");
		// 61 clips is one more than a page of 60, so the first load shows 60 and one remains for
		// the next page.
		for (int i = 0; i < 61; i++) {
			upload("Clip " + i);
		}
		MainActivity main = start();
		RecommendVideoFragment page = HomeScreen.fragment(main, RecommendVideoFragment.class);
		waitFor(() -> HomeScreen.gridItems(main, RecommendVideoFragment.class) == 60);

		// Scrolling to the end of the grid asks for the next page.
		HomeScreen.grid(page).getRefreshableView().scrollTo(0, 1000000);
		waitFor(() -> HomeScreen.gridItems(main, RecommendVideoFragment.class) == 61);

		// A pull from the top loads the first page again, with what was added meanwhile on top.
		upload("Clip 61");
		// After the extra upload there are 62 clips; the refresh reloads only the first page, so
		// the grid drops back to 60 with the newest, "Clip 61", at index 0.
		HomeScreen.grid(page).setRefreshing();
		waitFor(() -> HomeScreen.gridItems(main, RecommendVideoFragment.class) == 60
				&& !HomeScreen.grid(page).isRefreshing());
		assertEquals("Clip 61", ((VideoListPresenter) page.getPresenter()).getVideo(0).getContent());
	}

	@Test
	public void tabsSwitchAndFillFromTheServer() throws Exception {
		// Register order leaves "me" logged in; "me" then follows "friend", "friend" follows
		// "other" and "me", and the screen is opened as "me".
		registerAndLogin("friend", "secret1");
		registerAndLogin("other", "secret1");
		registerAndLogin("me", "secret1");
		follow("friend");
		login("friend");
		follow("other");
		follow("me");
		login("me");

		MainActivity main = start();
		click(main, R.id.tv_dynamic);
		assertTrue(main.findViewById(R.id.tv_dynamic).isSelected());
		assertFalse(main.findViewById(R.id.tv_main).isSelected());
		DynamicFragment dynamic = HomeScreen.fragment(main, DynamicFragment.class);
		// What the people followed did: "friend" followed two people.
		waitFor(() -> HomeScreen.texts(dynamic.getView()).contains("friend"));
		// The dynamic feed shows friend's follows through the follow_number_user text with the
		// count 1.
		assertTrue(HomeScreen.texts(dynamic.getView()).contains(main.getString(R.string.follow_number_user, 1)));

		click(main, R.id.tv_message);
		PrivateMessageFragment messages = HomeScreen.fragment(main, PrivateMessageFragment.class);
		// Switching tabs shows the messages fragment and hides the dynamic one.
		assertTrue(messages.isVisible());
		assertFalse(dynamic.isVisible());

		click(main, R.id.tv_person);
		MyselfFragment me = HomeScreen.fragment(main, MyselfFragment.class);
		waitFor(() -> HomeScreen.texts(me.getView()).contains("me"));
		// Fans and following are both 1: "friend" follows "me", and "me" follows "friend".
		assertEquals("1", ((TextView) me.getView().findViewById(R.id.txt_fans)).getText().toString());
		assertEquals("1", ((TextView) me.getView().findViewById(R.id.txt_attention)).getText().toString());
	}

	@Test
	public void tabsOtherThanHomeAskForLoginFirst() {
		// No one is logged in here, so the person tab starts LoginActivity instead, the home tab
		// stays selected and MyselfFragment is never added.
		MainActivity main = start();
		click(main, R.id.tv_person);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.findViewById(R.id.tv_main).isSelected());
		assertNull(HomeScreen.fragment(main, MyselfFragment.class));
	}

	@Test
	public void makeButtonOpensTheCamera() {
		MainActivity main = start();
		click(main, R.id.iv_make);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void secondBackWithinTheIntervalLeaves() throws InterruptedException {
		// Another screen is built first so the test can check that leaving finishes it too.
		SettingActivity other = Robolectric.buildActivity(SettingActivity.class).setup().get();
		MainActivity main = start();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		// The warning is read from the app's custom toast layout, not from plain toast text.
		assertEquals(main.getString(R.string.press_again_to_exit_the_program),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_message)).getText().toString());

		// The interval is 2222 ms of wall time: a Back after it only warns again, a second one
		// right after leaves.
		Thread.sleep(2300);
		// The first Back after the sleep falls outside the interval and only warns again; the
		// immediate second Back leaves.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		// Leaving the app closes its other screens too.
		assertTrue(other.isFinishing());
	}

	/** "friend" writes these to "me", who then opens the home screen and sees the unread badge. */
	private static MainActivity homeWithMessagesFromFriend(String... texts) {
		// "friend" is registered last and so is logged in while sending to "me"; only then does
		// "me" log in and open the home screen.
		registerAndLogin("me", "secret1");
		registerAndLogin("friend", "secret1");
		for (String text : texts) {
			SendPrivateMessage sent = reply((ResultCallback<SendPrivateMessage> cb) -> ApiFactory.getMessageApi()
					.sendPrivateMessage(server().userId("me"), "text/plain", text, cb));
			assertEquals(0, sent.getError());
		}
		login("me");
		MainActivity main = start();
		// The badge becomes visible once the sync of waiting messages is answered.
		waitFor(() -> main.findViewById(R.id.tv_unread_count).getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void unreadCountShowsOnTheHomeScreen() {
		// The home screen syncs the messages waiting on the server and counts them; the messages
		// tab lists who wrote.
		MainActivity main = homeWithMessagesFromFriend("hello", "are you there?");
		// Two messages sent give a count of "2".
		assertEquals("2", ((TextView) main.findViewById(R.id.tv_unread_count)).getText().toString());
		click(main, R.id.tv_message);
		PrivateMessageFragment messages = HomeScreen.fragment(main, PrivateMessageFragment.class);
		waitFor(() -> HomeScreen.texts(messages.getView()).contains("friend"));
	}

	@Test
	public void logoutClearsTheUnreadCountBeforeTheDynamicTabWasOpened() {
		View badge = homeWithMessagesFromFriend("hello").findViewById(R.id.tv_unread_count);
		// Logging out from the settings screen and confirming its dialog must hide the home badge
		// even though the dynamic tab was never opened.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.btn_logout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(setting::isFinishing);
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void noticesFillTheHomePopup() throws Exception {
		registerAndLogin("friend", "secret1");
		registerAndLogin("me", "secret1");
		// "me" is logged in here, so the clip belongs to "me"; "friend" then comments on it.
		VideoB clip = upload("My clip");
		login("friend");
		Comment comment = reply((ResultCallback<Comment> cb) -> ApiFactory.getCommentApi()
				.postComment(String.valueOf(clip.getId()), "Nice one", cb));
		assertEquals(0, comment.getError());
		login("me");

		// A comment on my clip arrives through the sync as a notice: the icon turns to "new" and
		// the popup lists it.
		MainActivity main = start();
		MainFragment home = HomeScreen.fragment(main, MainFragment.class);
		ListView list = (ListView) main.findViewById(R.id.lv_notify);
		// Waiting for one notice in the list before opening the popup means the sync has delivered
		// the comment.
		waitFor(() -> list.getAdapter().getCount() == 1);
		click(main, R.id.imgView_notify);
		assertEquals(View.VISIBLE, main.findViewById(R.id.pop_main_notify).getVisibility());
		assertTrue(HomeScreen.texts(list).contains("Nice one"));
		assertEquals(View.GONE, main.findViewById(R.id.txt_no_notice).getVisibility());

		// "Ignore all" clears them.
		click(main, R.id.btn_ignore_all);
		// Ignore all empties the list at once and shows the no-notice text.
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.txt_no_notice).getVisibility());
		// The popup is still open after clearing, and dismissPopup reports true when it closes it.
		assertTrue(home.dismissPopup());
	}
}
