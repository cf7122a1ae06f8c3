package com.app.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.AppContext;
import com.app.model.bean.LoginB;
import com.app.model.bean.VideoCreateB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CommentList;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ListP;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.MusicListP;
import com.app.model.protocol.SendPrivateMessage;
import com.app.model.protocol.SyncPushMessageListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.Comment;
import com.app.model.protocol.bean.UserB;
import com.app.model.protocol.bean.VideoB;
import com.app.model.protocol.bean.VideoLikeNum;
import com.garrato.kaka.app.AppTestBase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The stand-in server's endpoint groups through the app's own API classes as ApiFactory hands
 * them out: users, follows and blocks, videos, comments, chats and the music list. The wallet and
 * the update check are covered by WalletTest and UpdateDownloadTest.
 */
public class ServerApiTest extends AppTestBase {

	@Test
	public void userRegistersLogsInAndUpdatesTheProfile() {
		long me = registerAndLogin("alice", "secret1").getId();
		assertEquals(me, AppContext.getInstance().getUser().getId());

		// a wrong password is refused and the session stays as it was
		String sid = AppContext.getInstance().getUser().getSid();
		UserP refused = login("alice", "secret2");
		assertEquals(1, refused.getError());
		assertEquals("用户名或密码错误", refused.getError_reason());
		assertEquals(sid, AppContext.getInstance().getUser().getSid());

		UserP edit = profile(me);
		edit.setNickname("Alice A.");
		edit.setIntroduce("hello");
		edit.setSex(2);
		UserP updated = reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().updateUserProfile(edit, cb));
		assertEquals(0, updated.getError());
		UserP shown = profile(me);
		assertEquals("Alice A.", shown.getNickname());
		assertEquals("hello", shown.getIntroduce());
		assertEquals(2, shown.getSex());
	}

	@Test
	public void followShowsInBothListsAndABlockStopsIt() {
		long star = registerAndLogin("star", "secret1").getId();
		long fan = registerAndLogin("fan", "secret1").getId();

		FollowP followed = reply((ResultCallback<FollowP> cb) -> ApiFactory.getUserApi().followUser(String.valueOf(star), cb));
		assertEquals(0, followed.getError());
		assertEquals(1, followed.getFans_num());
		assertEquals(List.of(star), ids(reply((ResultCallback<UserListP> cb) ->
				ApiFactory.getUserApi().loadFollowers(listOf(fan), cb)).getUsers()));
		assertEquals(List.of(fan), ids(reply((ResultCallback<UserListP> cb) ->
				ApiFactory.getUserApi().loadUserList(listOf(star), cb)).getUsers()));
		assertTrue(profile(star).isFollowed());

		login("star", "secret1");
		GeneralResultP blocked = reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getUserApi().blockUser(String.valueOf(fan), cb));
		assertEquals(0, blocked.getError());
		assertEquals(List.of(fan), ids(reply((ResultCallback<UserListP> cb) ->
				ApiFactory.getUserApi().loadFans(null, cb)).getUsers()));

		login("fan", "secret1");
		FollowP refused = reply((ResultCallback<FollowP> cb) -> ApiFactory.getUserApi().followUser(String.valueOf(star), cb));
		assertEquals(1, refused.getError());
		assertEquals("对方已将你拉黑", refused.getError_reason());
	}

	@Test
	public void uploadedVideoIsListedLikedViewedAndDeletedByItsOwnerOnly() throws IOException {
		long maker = registerAndLogin("maker", "secret1").getId();
		VideoB video = upload("first clip");
		assertEquals(maker, video.getUser_id());
		String id = String.valueOf(video.getId());
		MineListP mine = new MineListP();
		mine.setUser_id(maker);
		assertEquals(List.of(video.getId()), videoIds(reply((ResultCallback<MineListP> cb) ->
				ApiFactory.getVideoApi().loadMyVideos(mine, cb)).getVideos()));
		assertEquals(List.of(video.getId()), videoIds(reply((ResultCallback<ListP> cb) ->
				VideoService.getInstance().getRecommendList(null, cb)).getVideos()));

		long viewer = registerAndLogin("viewer", "secret1").getId();
		VideoLikeNum liked = reply((ResultCallback<VideoLikeNum> cb) -> ApiFactory.getVideoApi().getLikeCount(id, cb));
		assertEquals(1, liked.getLike_num());
		ListP myLikes = new ListP();
		myLikes.setUser_id(viewer);
		assertEquals(List.of(video.getId()), videoIds(reply((ResultCallback<ListP> cb) ->
				ApiFactory.getVideoApi().loadHotVideos(myLikes, cb)).getVideos()));
		UserListP likers = new UserListP();
		likers.setUser_id(video.getId());
		assertEquals(List.of(viewer), ids(reply((ResultCallback<UserListP> cb) ->
				ApiFactory.getVideoApi().loadVideoUsers(likers, cb)).getUsers()));
		// a finished play counts a view
		assertEquals(0, reply((ResultCallback<GeneralResultP> cb) ->
				ApiFactory.getVideoApi().deleteVideo(video.getId(), cb)).getError());
		VideoB seen = reply((ResultCallback<VideoB> cb) -> ApiFactory.getVideoApi().getVideoDetail(id, cb));
		assertEquals(1, seen.getView_num());
		assertEquals(1, seen.getLike_num());
		assertTrue(seen.isLiked());

		// only its owner may delete it; then it is gone from the lists
		GeneralResultP notMine = reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getVideoApi().reportVideo(id, cb));
		assertEquals(1, notMine.getError());
		login("maker", "secret1");
		assertEquals(0, reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getVideoApi().reportVideo(id, cb)).getError());
		assertEquals(-400, reply((ResultCallback<VideoB> cb) -> ApiFactory.getVideoApi().getVideoDetail(id, cb)).getError());
		assertTrue(reply((ResultCallback<MineListP> cb) -> ApiFactory.getVideoApi().loadMyVideos(mine, cb)).getVideos().isEmpty());
	}

	@Test
	public void commentsAreCreatedListedAndDeleted() throws IOException {
		registerAndLogin("author", "secret1");
		VideoB video = upload("clip to talk about");
		String vid = String.valueOf(video.getId());
		registerAndLogin("talker", "secret1");

		Comment first = reply((ResultCallback<Comment> cb) -> ApiFactory.getCommentApi().postComment(vid, "nice", cb));
		assertEquals(0, first.getError());
		login("author", "secret1");
		Comment answer = reply((ResultCallback<Comment> cb) -> ApiFactory.getCommentApi()
				.replyComment(vid, String.valueOf(first.getId()), "thanks", cb));
		assertEquals("talker", answer.getReply_user_nickname());

		CommentList cursor = new CommentList();
		cursor.setVideo_id(video.getId());
		CommentList listed = reply((ResultCallback<CommentList> cb) -> ApiFactory.getCommentApi().loadComments(cursor, cb));
		assertEquals(2, listed.getComments().size());
		assertEquals("thanks", listed.getComments().get(0).getContent());
		assertEquals("nice", listed.getComments().get(1).getContent());

		// the video's owner deletes the other user's comment
		GeneralResultP deleted = reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getCommentApi()
				.likeComment(vid, String.valueOf(first.getId()), cb));
		assertEquals(0, deleted.getError());
		CommentList left = reply((ResultCallback<CommentList> cb) -> ApiFactory.getCommentApi().loadComments(cursor, cb));
		assertEquals(1, left.getComments().size());
		assertEquals(answer.getId(), left.getComments().get(0).getId());
	}

	@Test
	public void chatMessageReachesTheOtherUsersSyncOnce() {
		long bob = registerAndLogin("bob", "secret1").getId();
		long carol = registerAndLogin("carol", "secret1").getId();

		SendPrivateMessage sent = reply((ResultCallback<SendPrivateMessage> cb) ->
				ApiFactory.getMessageApi().sendPrivateMessage(bob, "text/plain", "hi bob", cb));
		assertEquals(0, sent.getError());
		assertEquals(bob, sent.getChat().receiver_id);

		login("bob", "secret1");
		List<MsgP> pushes = sync().getPushes();
		assertEquals(1, pushes.size());
		MsgP push = pushes.get(0);
		assertEquals(MsgP.MODEL_CHAT, push.model);
		assertEquals(carol, push.chat.sender_id);
		assertEquals("hi bob", push.chat.content);
		assertTrue(sync().getPushes().isEmpty());
	}

	@Test
	public void musicListHoldsTheCatalogueByMenu() {
		registerAndLogin("dj", "secret1");
		long calm = server().addMusic(1, "Calm", "Rain", "Nobody", new byte[] {1, 2, 3});
		server().addMusic(2, "Party", "Drums", "Somebody", new byte[] {4, 5, 6});

		MusicListP all = reply((ResultCallback<MusicListP> cb) -> ApiFactory.getVideoApi().loadMusicList(new MusicListP(), cb));
		assertEquals(2, all.getMusics().size());
		// the server's menus, then the app's own "recent" entry
		List<String> menus = new ArrayList<String>();
		for (com.app.model.protocol.bean.MusicMenu m : all.getMenus()) {
			menus.add(m.getName());
		}
		assertEquals(List.of("Calm", "Party", "最近"), menus);

		MusicListP menu = reply((ResultCallback<MusicListP> cb) -> ApiFactory.getVideoApi().loadMusicList(new MusicListP(1), cb));
		assertEquals(1, menu.getMusics().size());
		assertEquals(calm, (long) menu.getMusics().get(0).getId());
		assertEquals("Rain", menu.getMusics().get(0).getName());
		assertTrue(menu.getMusics().get(0).getDownload_url().startsWith(server().baseUrl() + "/files/"));
	}

	// ---------------------------------------------------------------- helpers

	private static UserP login(String username, String password) {
		return reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().login(new LoginB(username, password), cb));
	}

	private static UserP profile(long id) {
		UserP user = reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().getUserDetail(String.valueOf(id), cb));
		assertEquals(BaseProtocol.ErrorNone, user.getError());
		return user;
	}

	private static SyncPushMessageListP sync() {
		return reply((ResultCallback<SyncPushMessageListP> cb) -> ApiFactory.getPushApi().syncPushMessages(cb));
	}

	private static UserListP listOf(long userId) {
		UserListP list = new UserListP();
		list.setUser_id(userId);
		return list;
	}

	private static List<Long> ids(List<UserB> users) {
		List<Long> ids = new ArrayList<Long>();
		for (UserB u : users) {
			ids.add(u.getId());
		}
		return ids;
	}

	private static List<Long> videoIds(List<VideoB> videos) {
		List<Long> ids = new ArrayList<Long>();
		for (VideoB v : videos) {
			ids.add(v.getId());
		}
		return ids;
	}

	private static VideoB upload(String content) throws IOException {
		File clip = File.createTempFile("clip", ".mp4");
		clip.deleteOnExit();
		Files.write(clip.toPath(), content.getBytes(StandardCharsets.UTF_8));
		VideoCreateB create = new VideoCreateB();
		create.filePath = clip.getPath();
		create.content = content;
		create.from = "camera";
		create.width = 240;
		create.height = 320;
		VideoB video = reply((ResultCallback<VideoB> cb) -> ApiFactory.getVideoApi().createVideo(create, cb, null));
		assertEquals(0, video.getError());
		assertEquals(content, video.getContent());
		return video;
	}
}
