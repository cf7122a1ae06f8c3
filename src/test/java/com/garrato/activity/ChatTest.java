/*
 * Drives the private chat screens against the server that server() returns: users are registered
 * through the API, a chat is opened either from a user's page or the way the chat list opens it,
 * and messages are typed and sent through the screen. Results are read back from the message
 * list's adapter, from ChatCache and from MsgManager. Which user the API acts as depends on the
 * last registerAndLogin or login call, so the order of those calls in each test decides who sends
 * and who receives. Sends, the sync and the cache finish asynchronously, which is why most checks
 * go through waitFor.
 */
package com.garrato.activity;

import static com.garrato.activity.SocialTest.open;
import static com.garrato.activity.SocialTest.started;
import static com.garrato.activity.SocialTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.bean.LoginB;
import com.app.model.dao.ChatCache;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.SendPrivateMessage;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.MChatB;
import com.app.msg.MsgManager;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.KKService;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Private chat: sending, receiving through the push sync, the unread count, deleting and
 * blocking, through the screens against the stand-in server.
 */
public class ChatTest extends AppTestBase {

	@Test
	public void messageSentFromTheUserPageArrivesForTheOtherUserThroughSync() {
		UserP bob = registerAndLogin("bob", "secret1");
		// alice is registered last and stays logged in, so the chat opened next sends as alice;
		// the sender_id check further down depends on this order.
		UserP alice = registerAndLogin("alice", "secret1");

		// The helper waits for bob's nickname on his page before tapping the message button, so
		// the title check below sees bob.
		PrivateMessageDetailActivity chat = chatFromUserPage(bob);
		assertEquals("bob", text(chat, R.id.txt_top_center));
		send(chat, "hello bob");
		waitFor(() -> messages(chat).getCount() == 1);
		// An empty input box shows the screen cleared what was typed once the message was sent.
		assertEquals("", text(chat, R.id.et_input));
		assertEquals("hello bob", ((MChatB) messages(chat).getItem(0)).content);

		// Switching to bob first makes the sync below fetch the messages addressed to him.
		login("bob");
		PrivateMessageDetailActivity bobChat = openChat(alice.getId(), "alice");
		// the splash screen asks the message service to sync the pushes (type 5)
		Intent sync = new Intent(RuntimeEnvironment.getApplication(), KKService.class).putExtra("type", 5);
		// startCommand(0, 1) calls the service's onStartCommand with the intent carrying type 5,
		// flags 0 and start id 1.
		Robolectric.buildService(KKService.class, sync).create().startCommand(0, 1);
		waitFor(() -> messages(bobChat).getCount() == 1);
		MChatB received = (MChatB) messages(bobChat).getItem(0);
		assertEquals("hello bob", received.content);
		assertEquals(alice.getId(), received.sender_id);
		// the store keeps the conversation under the sender
		waitFor(() -> ChatCache.getInstance().queryChatUser(alice.getId()) != null);
		assertEquals("alice", ChatCache.getInstance().queryChatUser(alice.getId()).nick_name);
	}

	@Test
	public void homeTabCountsTheUnreadMessagesAndOpeningTheChatClearsThem() {
		UserP bob = registerAndLogin("bob", "secret1");
		UserP alice = registerAndLogin("alice", "secret1");
		// Both are sent while alice is logged in, so bob has two unread messages when he logs in.
		sendByApi(bob.getId(), "one");
		sendByApi(bob.getId(), "two");

		login("bob");
		// setup() takes the activity through create, start and resume, so the home tab begins
		// loading the unread count.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.tv_unread_count).getVisibility() == View.VISIBLE
				&& "2".equals(text(main, R.id.tv_unread_count)));
		assertEquals(2, MsgManager.getInstance().getUnreadCount());

		openChat(alice.getId(), "alice");
		// Checked without waiting: the count is already zero once the chat is set up, while the
		// badge on the home tab hides only later.
		assertEquals(0, MsgManager.getInstance().getUnreadCount());
		waitFor(() -> main.findViewById(R.id.tv_unread_count).getVisibility() == View.GONE);
	}

	@Test
	public void deletingTheLastMessageDeletesTheChat() {
		UserP bob = registerAndLogin("bob", "secret1");
		registerAndLogin("alice", "secret1");
		PrivateMessageDetailActivity chat = chatFromUserPage(bob);
		send(chat, "oops");
		waitFor(() -> messages(chat).getCount() == 1);
		waitFor(() -> ChatCache.getInstance().queryChatUser(bob.getId()) != null);

		// row() builds a fresh view for position 0 from the adapter; a long click on its bubble
		// shows the popup that holds the delete button.
		View bubble = row(chat, 0).findViewById(R.id.tv_message_from);
		bubble.performLongClick();
		// Robolectric keeps the last popup window the app showed, and the delete button is found
		// in its content view.
		View delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_delete);
		delete.performClick();
		waitFor(() -> messages(chat).getCount() == 0);
		// Removing the only message also removes the conversation entry and leaves no stored
		// messages for bob.
		assertNull(ChatCache.getInstance().queryChatUser(bob.getId()));
		assertTrue(ChatCache.getInstance().queryChatMessages(0, bob.getId(), 0, true, 1000L).isEmpty());
	}

	@Test
	public void blockingFromTheChatStopsTheOtherUsersMessages() {
		UserP bob = registerAndLogin("bob", "secret1");
		UserP alice = registerAndLogin("alice", "secret1");
		// alice is the logged-in user here, so it is alice who blocks bob from this chat.
		PrivateMessageDetailActivity chat = openChat(bob.getId(), "bob");

		chat.findViewById(R.id.view_top_right).performClick();
		// The top-right button shows reportPopup, whose pull-black button sends the block.
		chat.reportPopup.getContentView().findViewById(R.id.btn_pull_black).performClick();
		// The success toast is the sign the block reached the server.
		waitFor(() -> chat.getString(R.string.usercenter_pull_black_user_success).equals(lastToast()));

		login("bob");
		SendPrivateMessage refused = reply((ResultCallback<SendPrivateMessage> cb) -> ApiFactory.getMessageApi()
				.sendPrivateMessage(alice.getId(), "text/plain", "still there?", cb));
		// As bob, a message to alice must now come back with a nonzero error.
		assertTrue(refused.getError() != 0);
	}

	@Test
	public void messageButtonDoesNothingWhileTheProfileCannotBeLoaded() {
		UserP bob = registerAndLogin("bob", "secret1");
		registerAndLogin("alice", "secret1");
		// With the server stopped the profile cannot load, and the message button must then start
		// nothing.
		server().stop();
		UserCenterActivity page = open(UserCenterActivity.class, new IdentityForm(bob.getId()));
		page.findViewById(R.id.btn_private_letter).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ helpers

	/** Logs an already registered user in; its chat store opens. */
	static void login(String username) {
		// Every registration in this class uses "secret1", so one password serves all logins.
		reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new LoginB(username, "secret1"), cb));
	}

	static void sendByApi(long to, String text) {
		SendPrivateMessage sent = reply((ResultCallback<SendPrivateMessage> cb) -> ApiFactory.getMessageApi()
				.sendPrivateMessage(to, "text/plain", text, cb));
		// Error 0 means the server took the message; checking it keeps a failed send from
		// surfacing only later as a wrong unread count.
		assertEquals(0, sent.getError());
	}

	/** Opens the user's page and taps its message button. */
	static PrivateMessageDetailActivity chatFromUserPage(UserP user) {
		UserCenterActivity page = open(UserCenterActivity.class, new IdentityForm(user.getId()));
		// The button does nothing until the profile has loaded, so the nickname in the title is
		// awaited before the tap.
		waitFor(() -> user.getNickname().equals(text(page, R.id.txt_top_center)));
		page.findViewById(R.id.btn_private_letter).performClick();
		// started() gives the intent the page launched, and building the chat from it passes on
		// what the page put in it.
		return Robolectric.buildActivity(PrivateMessageDetailActivity.class,
				started(page, PrivateMessageDetailActivity.class)).setup().get();
	}

	/** Opens the chat the way the chat list does: the partner goes under "chatUserB". */
	static PrivateMessageDetailActivity openChat(long userId, String nickname) {
		// The chat screen takes its partner from this stored value when it is set up, so it must
		// be put before the activity is built.
		ApiFactory.getBaseView().putStoredValue("chatUserB", new ChatUserB(userId, nickname, ""));
		return Robolectric.buildActivity(PrivateMessageDetailActivity.class).setup().get();
	}

	static void send(PrivateMessageDetailActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_input)).setText(text);
		chat.findViewById(R.id.tv_send_message).performClick();
	}

	static android.widget.Adapter messages(PrivateMessageDetailActivity chat) {
		return ((ListView) chat.findViewById(R.id.list_private_message)).getAdapter();
	}

	static View row(PrivateMessageDetailActivity chat, int position) {
		ListView list = (ListView) chat.findViewById(R.id.list_private_message);
		// Passing a null convertView makes the adapter build a new row, which works even before
		// the list has laid out any children.
		return list.getAdapter().getView(position, null, list);
	}

	static List<ChatUserB> chats() {
		return ChatCache.getInstance().queryChatUsers(0, 0, false, 100L);
	}
}
