/*
 * Robolectric tests drive the profile, follow, fans, add-friend and search screens against the
 * server behind server(), with setup done through the app's own API calls. Each test registers its
 * users with registerAndLogin, and the assertions rely on the user registered last being the one
 * acting. Screens are opened with open, which puts an IdentityForm under the "param" extra, or are
 * built from the intent a click started, as returned by started. The tests poll with waitFor until
 * asynchronous replies land, then read rows through users and row, which skip the list's header.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.UserB;
import com.app.model.video.ActivityExtras;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * User pages, follow and fans lists and finding friends, through the screens against the
 * stand-in server.
 */
public class SocialTest extends AppTestBase {

	/**
	 * Follows from another user's page and then checks that the follow shows up on that page's
	 * fans list.
	 */
	@Test
	public void userPageFollowsTheUserAndHisFansListShowsIt() {
		// The first user only serves as the profile being viewed, because registering the second
		// user leaves that second user acting.
		UserP bob = registerAndLogin("bob", "secret1");
		registerAndLogin("alice", "secret1");

		UserCenterActivity page = open(UserCenterActivity.class, new IdentityForm(bob.getId()));
		// The title holds the nickname only after the profile reply arrives, so waiting on it
		// keeps the follow button from being read before the page is filled.
		waitFor(() -> "bob".equals(text(page, R.id.txt_top_center)));
		View follow = page.findViewById(R.id.btn_plus_attention);
		assertEquals(View.VISIBLE, follow.getVisibility());

		follow.performClick();
		// The toast marks the end of the follow round trip, and only after it are the button swap
		// and the fans count stable.
		waitFor(() -> page.getString(R.string.follow_success).equals(lastToast()));
		assertEquals(View.VISIBLE, page.findViewById(R.id.btn_has_following).getVisibility());
		// The count of 1 is the single fan just added by the click.
		assertEquals(page.getString(R.string.fans_number, 1), text(page, R.id.tv_fans));

		page.findViewById(R.id.tv_fans).performClick();
		// The click only records the start, so the fans screen is built from that recorded intent
		// to carry its extras.
		FansListActivity fans = Robolectric.buildActivity(FansListActivity.class,
				started(page, FansListActivity.class)).setup().get();
		// The count comes from the wrapped adapter, so the header row is not counted and 1 means
		// exactly one fan.
		waitFor(() -> users(fans, R.id.lVi_fans).getCount() == 1);
		assertEquals("alice", ((UserB) users(fans, R.id.lVi_fans).getItem(0)).getNickname());
	}

	/**
	 * Covers the menu's copy-id row, which must put the bare id on the clipboard, and its block
	 * button.
	 */
	@Test
	public void userPageMenuCopiesTheIdAndBlocksTheUser() {
		UserP bob = registerAndLogin("bob", "secret1");
		registerAndLogin("alice", "secret1");
		UserCenterActivity page = open(UserCenterActivity.class, new IdentityForm(bob.getId()));
		waitFor(() -> "bob".equals(text(page, R.id.txt_top_center)));

		page.findViewById(R.id.view_top_right).performClick();
		// The menu is a popup window, so it is reached as the application's latest popup and not
		// through the activity's views.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(page.getString(R.string.usercenter_user_id, bob.getId()),
				((TextView) menu.findViewById(R.id.btn_pop_copy_id)).getText().toString());
		menu.findViewById(R.id.layout_pop_id).performClick();
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(String.valueOf(bob.getId()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// The menu is opened again and the newest popup is fetched, so the block button comes from
		// the window now showing.
		page.findViewById(R.id.view_top_right).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pop_black).performClick();
		waitFor(() -> page.getString(R.string.usercenter_pull_black_user_success).equals(lastToast()));
		// The block is checked through the API with a null request, independent of what the screen
		// shows.
		UserListP blocked = reply((ResultCallback<UserListP> cb) -> ApiFactory.getUserApi().loadBlockedUsers(null, cb));
		assertEquals(bob.getId(), blocked.getUsers().get(0).getId());
	}

	/**
	 * Unfollows from a row of the follow list and confirms on the server that the follow is gone.
	 */
	@Test
	public void followListShowsTheFollowAndUnfollowsFromTheRow() {
		UserP bob = registerAndLogin("bob", "secret1");
		UserP alice = registerAndLogin("alice", "secret1");
		// The follow is made through the API so that the list starts from a known state, and error
		// 0 means the server accepted it.
		FollowP followed = reply((ResultCallback<FollowP> cb) -> ApiFactory.getUserApi()
				.followUser(String.valueOf(bob.getId()), cb));
		assertEquals(0, followed.getError());

		FollowListActivity follows = open(FollowListActivity.class, new IdentityForm(alice.getId()));
		waitFor(() -> users(follows, R.id.lVi_follows).getCount() == 1);
		UserB row = (UserB) users(follows, R.id.lVi_follows).getItem(0);
		assertEquals("bob", row.getNickname());
		assertTrue(row.isFollowed());

		// The row view is built for position 0 and its add icon is clicked, and the check below
		// reads the same UserB object, so the screen has to flip that bean's flag in place.
		row(follows, R.id.lVi_follows, 0).findViewById(R.id.imgView_followed_add).performClick();
		waitFor(() -> follows.getString(R.string.unFollow_success).equals(lastToast()));
		assertFalse(row.isFollowed());
		UserListP request = new UserListP();
		request.setUser_id(alice.getId());
		UserListP left = reply((ResultCallback<UserListP> cb) -> ApiFactory.getUserApi().loadFollowing(request, cb));
		// An empty following list for the acting user shows the unfollow reached the server, not
		// just the row.
		assertEquals(0, left.getUsers().size());
	}

	/**
	 * Searches by nickname on the add-friend screen and follows the hit from its row.
	 */
	@Test
	public void addFriendFindsAUserByNicknameAndFollowsHim() {
		registerAndLogin("carol", "secret1");
		registerAndLogin("dave", "secret1");

		AddFriendActivity add = open(AddFriendActivity.class, null);
		// the screen lists whom to follow first; a search sent before that list lands gets it added
		waitFor(() -> users(add, R.id.prl_add_friend).getCount() == 1);
		((EditText) add.findViewById(R.id.edtTxt_search)).setText("carol");
		add.findViewById(R.id.linear_search).performClick();
		// A count of 1 already held before the search, so the nickname check is what proves the
		// search reply replaced the list.
		waitFor(() -> users(add, R.id.prl_add_friend).getCount() == 1
				&& "carol".equals(((UserB) users(add, R.id.prl_add_friend).getItem(0)).getNickname()));

		row(add, R.id.prl_add_friend, 0).findViewById(R.id.imgView_addfriend_add).performClick();
		waitFor(() -> add.getString(R.string.follow_success).equals(lastToast()));
		// The bean is read again from the adapter, so the follow flag is checked as the list now
		// holds it.
		assertTrue(((UserB) users(add, R.id.prl_add_friend).getItem(0)).isFollowed());
	}

	@Test
	public void searchSendsTheWholeKey() {
		registerAndLogin("tom", "secret1");
		// This nickname contains '&', and the search below must send it whole.
		registerAndLogin("tom&jerry", "secret1");
		UserListP request = new UserListP();
		request.setKey("tom&jerry");
		UserListP found = reply((ResultCallback<UserListP> cb) -> ApiFactory.getUserApi().searchUsers(request, cb));
		// The echoed key and the single hit show that the full string, '&' included, reached the
		// server.
		assertEquals("tom&jerry", found.getKey());
		assertEquals(1, found.getUsers().size());
		assertEquals("tom&jerry", found.getUsers().get(0).getNickname());
	}

	// ------------------------------------------------------------------ helpers

	static <T extends Activity> T open(Class<T> screen, ActivityExtras param) {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
		// With a null param the intent carries no extras, which is how screens without an identity
		// are opened.
		if (param != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", param);
			intent.putExtras(bundle);
		}
		// setup() runs the activity through create, start and resume, so its first requests are
		// already sent when this returns.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static Intent started(Activity from, Class<?> screen) {
		// Robolectric pops the next recorded start, so each call consumes one intent, and a second
		// call for the same click finds nothing.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static ListView list(Activity activity, int id) {
		// The pull-to-refresh widget wraps a ListView, and adapters and children live on that
		// inner list.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** The app's own adapter, which the list wraps to add its header row. */
	static Adapter users(Activity activity, int id) {
		// Positions returned here exclude the header, so item 0 is the first user; a list without
		// a header adapter fails this cast.
		return ((HeaderViewListAdapter) list(activity, id).getAdapter()).getWrappedAdapter();
	}

	/** The row the list draws for this position. */
	static View row(Activity activity, int id, int position) {
		// A null convertView makes the adapter build a fresh row, with the list given as parent
		// for its layout.
		return users(activity, id).getView(position, null, list(activity, id));
	}
}
