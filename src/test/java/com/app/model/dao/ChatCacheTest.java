/*
 * Checks the local chat store through its public calls only. Each test reopens the singleton store
 * on a named database, fills it with addChatUser and insertChatMessage, and asserts on
 * conversation order, message order, unread counters and deletion. Messages are built by from(),
 * which files each one under its sender and addresses it to ME. userIds() reads conversations back
 * in the order queryChatUsers returns them.
 */
package com.app.model.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.bean.MChatB;
import com.garrato.kaka.app.AppTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The local chat store: conversations newest first, messages oldest first, unread counting and
 * deleting a user's chat; a store left by an older install is upgraded. The logged-in user is 1.
 */
public class ChatCacheTest extends AppTestBase {
	/**
	 * Receiver of every message built by from(), and the last argument to each insertChatMessage.
	 */
	private static final long ME = 1;

	private ChatCache store;

	@Before
	public void openStore() {
		// init has to run before any other store call; the upgrade test calls it again on another
		// database name.
		store = ChatCache.getInstance();
		store.init(RuntimeEnvironment.getApplication(), "store-test");
	}

	@Test
	public void conversationsComeNewestFirstAndMessagesOldestFirst() {
		// Last times 100, 300 and 200 give the order 3, 4, 2, so conversations are sorted by last
		// time, highest first.
		store.addChatUser(new ChatUserB(2, "two", "hi", 100, false, ""));
		store.addChatUser(new ChatUserB(3, "three", "hi", 300, false, ""));
		store.addChatUser(new ChatUserB(4, "four", "hi", 200, false, ""));
		assertEquals(List.of(3L, 4L, 2L), userIds());

		// The message at 400 lifts user 2 above user 3 (300), which gives 2, 3, 4.
		store.insertChatMessage(from(2, "m2", 400, "latest"), 0, ME);
		store.insertChatMessage(from(2, "m1", 350, "earlier"), 0, ME);
		assertEquals(List.of(2L, 3L, 4L), userIds());
		// an older message does not replace the conversation's last one
		assertEquals("latest", store.queryChatUser(2).last_content);
		// The result is oldest first, even though the message at 350 was stored after the one at
		// 400.
		List<MChatB> messages = store.queryChatMessages(0, 2, 0, true, 1000L);
		assertEquals("earlier", messages.get(0).content);
		assertEquals("latest", messages.get(1).content);
	}

	@Test
	public void onlyNewMessagesFromOthersCountAsUnread() {
		store.addChatUser(new ChatUserB(2, "two", "hi", 100, false, ""));
		store.insertChatMessage(from(2, "a", 110, "one"), 0, ME);
		// Message "b" is inserted twice with the same id but counts once toward unread.
		store.insertChatMessage(from(2, "b", 120, "two"), 0, ME);
		store.insertChatMessage(from(2, "b", 120, "two"), 0, ME);
		// Sent by ME but filed under partner 2, so it does not count as unread.
		MChatB mine = from(ME, "c", 130, "mine");
		mine.user_id = 2;
		store.insertChatMessage(mine, 2, ME);
		MChatB read = from(2, "d", 140, "read");
		read.accepted = true;
		store.insertChatMessage(read, 0, ME);
		// while the chat with 2 is open its messages arrive read
		store.insertChatMessage(from(2, "e", 150, "seen"), 2, ME);
		// Only "a" and "b" count here: "b" is a duplicate, "c" is ME's own, "d" was already
		// accepted, and "e" arrived with the chat open.
		assertEquals(2, store.unreadTotal);
		assertEquals(2, store.queryChatUser(2).count);

		// a sender not in the store yet waits until his profile is added, then counts
		assertEquals(1, store.insertChatMessage(from(3, "f", 160, "new"), 0, ME));
		// The profile arrives with empty content and time 0, and the waiting message then supplies
		// "new" as its last content.
		store.addChatUser(new ChatUserB(3, "three", "", 0, false, ""));
		assertEquals(3, store.unreadTotal);
		assertEquals("new", store.queryChatUser(3).last_content);

		// Rebuilding the index from the database keeps the total at 3, so the counts are persisted
		// and not only held in memory.
		store.loadUserIndex();
		assertEquals(3, store.unreadTotal);
		// Clearing user 2's count of 2 leaves 3 - 2 = 1, which is user 3's message.
		store.updateUnreadCount(2, 0);
		assertEquals(1, store.unreadTotal);
		assertEquals(0, store.queryChatUser(2).count);
	}

	@Test
	public void deletingAUsersChatTakesHisMessagesAndLeavesTheOthers() {
		store.addChatUser(new ChatUserB(2, "two", "hi", 100, false, ""));
		store.addChatUser(new ChatUserB(3, "three", "hi", 100, false, ""));
		store.insertChatMessage(from(2, "a", 110, "to go"), 0, ME);
		store.insertChatMessage(from(3, "b", 120, "to stay"), 0, ME);

		// Deleting removes the conversation row, its index entry and its messages, while user 3's
		// conversation and message stay.
		store.deleteChatUser(2);
		assertNull(store.queryChatUser(2));
		assertNull(store.getUserIndex(2));
		assertTrue(store.queryChatMessages(0, 2, 0, true, 1000L).isEmpty());
		assertEquals(List.of(3L), userIds());
		assertEquals(1, store.queryChatMessages(0, 3, 0, true, 1000L).size());
	}

	@Test
	public void aStoreLeftAtAnOlderVersionIsUpgradedAndStillKeepsUsers() {
		Application app = RuntimeEnvironment.getApplication();
		// Creates two tables by hand and stamps version 2, so the next init has to upgrade an
		// older schema before the store can be used.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("old-store"), null);
		old.execSQL("CREATE TABLE ChatUserB (user_id INTEGER PRIMARY KEY, nick_name VARCHAR, avatar_url VARCHAR,"
				+ " last_content VARCHAR, count INTEGER, readed BOOLEAN, last_time INTEGER)");
		old.execSQL("CREATE TABLE MChatB (cid INTEGER PRIMARY KEY AUTOINCREMENT, user_id BIGINT, id VARCHAR,"
				+ " sender_id BIGINT, content VARCHAR, created_at INTEGER, msgType INTEGER)");
		old.setVersion(2);
		old.close();

		store.init(app, "old-store");
		// The upgrade only counts as working if adding and reading back a user succeeds afterward.
		assertTrue(store.addChatUser(new ChatUserB(2, "two", "hi", 100, false, "")));
		assertEquals("hi", store.queryChatUser(2).last_content);
	}

	/**
	 * Builds an incoming text message from sender to ME, with user_id equal to the sender so it
	 * lands in the sender's conversation.
	 */
	private static MChatB from(long sender, String id, int time, String text) {
		MChatB chat = new MChatB();
		chat.id = id;
		chat.sender_id = sender;
		chat.user_id = sender;
		chat.receiver_id = ME;
		chat.created_at = time;
		chat.content = text;
		chat.type = "text/plain";
		return chat;
	}

	/**
	 * Conversation ids in the order the store returns them; the query arguments are the same in
	 * every call.
	 */
	private List<Long> userIds() {
		List<Long> ids = new ArrayList<Long>();
		for (ChatUserB user : store.queryChatUsers(0, 0, false, 100L)) {
			ids.add(user.user_id);
		}
		return ids;
	}
}
