/*
 * Robolectric tests of the user's own page, the recommendation step, the likers list, the
 * invitation share grid and choosing a followed user to chat with. They reuse SocialTest's open,
 * started, text, list and users helpers, and StartProgramTest's upload publishes a video as the
 * user logged in at that moment. Setup such as follows and likes is done through the API, then
 * each screen is opened and polled with waitFor until its asynchronous data arrives.
 */
package com.garrato.activity;

import static com.garrato.kaka.app.StartProgramTest.upload;
import static com.garrato.activity.SocialTest.list;
import static com.garrato.activity.SocialTest.open;
import static com.garrato.activity.SocialTest.started;
import static com.garrato.activity.SocialTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.dao.bean.ChatUserB;
import com.app.model.protocol.FollowP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoLikeNum;
import com.app.model.protocol.bean.UserB;
import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The user's own page, recommended users, the users who liked a video, the invitation screen and
 * picking a followed user to chat with.
 */
public class UserScreensTest extends AppTestBase {

	/**
	 * Checks the work count on the own page, then saves a new introduction through the popup and
	 * reads it back from the server.
	 */
	@Test
	public void ownPageShowsTheWorksAndSavesTheIntroduction() throws IOException {
		registerAndLogin("erin", "secret1");
		// Uploading right after logging in makes this the page owner's single work, so the count
		// below is 1.
		upload("a clip");

		PersonalActivity page = open(PersonalActivity.class, null);
		// The screen's productionVideos field is read directly, because the count text alone might
		// show before the list is filled.
		waitFor(() -> "erin".equals(text(page, R.id.txt_top_center)) && page.productionVideos.size() == 1);
		assertEquals("1", text(page, R.id.txt_production_num));

		page.findViewById(R.id.rl_personal_introduction).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup.getContentView().findViewById(R.id.et_personal_introduction)).setText("I film cats");
		popup.getContentView().findViewById(R.id.img_introduce_send).performClick();
		waitFor(() -> "I film cats".equals(text(page, R.id.txt_personal_introduction)));
		// The detail is fetched with an empty id, and the assertion expects that to return the
		// logged-in user's own record with the saved text.
		UserP saved = reply((ResultCallback<UserP> cb) -> ApiFactory.getUserApi().getUserDetail("", cb));
		assertEquals("I film cats", saved.getIntroduce());
	}

	@Test
	public void anIntroductionOverTheLimitIsCutTo140() {
		registerAndLogin("erin", "secret1");
		PersonalActivity page = open(PersonalActivity.class, null);
		waitFor(() -> "erin".equals(text(page, R.id.txt_top_center)));
		page.findViewById(R.id.rl_personal_introduction).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		EditText field = popup.getContentView().findViewById(R.id.et_personal_introduction);
		// 150 characters is 10 over the limit, so 140 should remain in the field.
		String tooLong = "x".repeat(150);
		field.setText(tooLong);
		field.setText(tooLong);
		assertEquals(140, field.getText().length());
	}

	/**
	 * Every other user is recommended and chosen by default, one of them is unchosen, and only the
	 * rest end up followed.
	 */
	@Test
	public void recommendedUsersAreFollowedTogetherAndTheHomeScreenOpens() {
		UserP frank = registerAndLogin("frank", "secret1");
		UserP grace = registerAndLogin("grace", "secret1");
		// The third user is the one acting, so the other two are the recommendations and the list
		// count is 2.
		registerAndLogin("heidi", "secret1");

		UserRecommendActivity recommend = open(UserRecommendActivity.class, null);
		ListView users = (ListView) recommend.findViewById(R.id.list);
		waitFor(() -> users.getAdapter().getCount() == 2);
		// every recommended user starts chosen; grace is left out
		for (int i = 0; i < users.getAdapter().getCount(); i++) {
			UserB user = (UserB) users.getAdapter().getItem(i);
			assertTrue(user.isFollowed());
			if (user.getId() == grace.getId()) {
				// Clicking the add icon on a freshly built row of that user is what unchooses them
				// before the screen is left.
				users.getAdapter().getView(i, null, users).findViewById(R.id.imgView_addfriend_add).performClick();
			}
		}

		recommend.findViewById(R.id.tv_goto_kaka).performClick();
		// The screen finishes as it moves on, so waiting for isFinishing means the follow requests
		// were sent.
		waitFor(() -> recommend.isFinishing());
		started(recommend, MainActivity.class);
		IdentityForm me = new IdentityForm(ApiFactory.getUserApi().getLoginUser().getId());
		FollowListActivity follows = open(FollowListActivity.class, me);
		// Only the user left chosen is followed, so the list holds one entry and the unchosen user
		// is absent.
		waitFor(() -> SocialTest.users(follows, R.id.lVi_follows).getCount() == 1);
		assertEquals(frank.getId(), ((UserB) SocialTest.users(follows, R.id.lVi_follows).getItem(0)).getId());
	}

	@Test
	public void likedByListShowsWhoLikedTheVideo() throws IOException {
		registerAndLogin("ivan", "secret1");
		VideoB video = upload("a clip");
		// The second user likes the first user's video, so the likers list should name only them.
		registerAndLogin("judy", "secret1");
		VideoLikeNum liked = reply((ResultCallback<VideoLikeNum> cb) -> ApiFactory.getVideoApi()
				.likeVideo(String.valueOf(video.getId()), cb));
		assertEquals(0, liked.getError());

		// Here the IdentityForm carries the video's id, not a user's.
		VideoLikeUserListActivity likers = open(VideoLikeUserListActivity.class, new IdentityForm(video.getId()));
		waitFor(() -> SocialTest.users(likers, R.id.lVi_fans).getCount() == 1);
		assertEquals("judy", ((UserB) SocialTest.users(likers, R.id.lVi_fans).getItem(0)).getNickname());
	}

	@Test
	public void invitationCopiesTheUsersInviteLink() {
		registerAndLogin("kate", "secret1");

		InvitationPrizeActivity invite = open(InvitationPrizeActivity.class, null);
		GridView targets = (GridView) invite.findViewById(R.id.gv_invitation);
		// The grid shows six share targets straight away, before the user data loads.
		assertEquals(6, targets.getAdapter().getCount());
		// The link is taken from the loaded user, so clicking before user is set would have
		// nothing to copy.
		waitFor(() -> invite.user != null);
		// Position 5, the last of the six targets, is the one that copies the invite link.
		targets.performItemClick(null, 5, 5);
		ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
		String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertEquals(invite.user.getInvite_url(), link);
		// The link has to point at the server the app talks to in this test.
		assertTrue(link.startsWith(server().baseUrl()));
	}

	@Test
	public void pickingAFollowedUserOpensTheChatWithHim() {
		UserP leo = registerAndLogin("leo", "secret1");
		registerAndLogin("mia", "secret1");
		// The second user follows the first, so the first user is the only candidate on the pick
		// list.
		FollowP followed = reply((ResultCallback<FollowP> cb) -> ApiFactory.getUserApi()
				.followUser(String.valueOf(leo.getId()), cb));
		assertEquals(0, followed.getError());

		SelectFollowUserChatActivity pick = open(SelectFollowUserChatActivity.class, null);
		ListView friends = list(pick, R.id.prl_add_friend);
		waitFor(() -> SocialTest.users(pick, R.id.prl_add_friend).getCount() == 1);
		assertEquals("leo", ((UserB) SocialTest.users(pick, R.id.prl_add_friend).getItem(0)).getNickname());

		// a tap on leo's row, below the list's loading row, at the position the list gives it
		waitFor(() -> friends.getChildCount() == 2);
		View row = friends.getChildAt(1);
		// getPositionForView gives the position that counts the header, and the user's id is
		// passed as the row id.
		friends.performItemClick(row, friends.getPositionForView(row), leo.getId());
		started(pick, PrivateMessageDetailActivity.class);
		// The screen hands the chosen partner to the chat screen through the stored value under
		// "chatUserB", read back here.
		ChatUserB partner = ApiFactory.getBaseView().getStoredValue("chatUserB", false);
		assertEquals(leo.getId(), partner.user_id);
		assertEquals("leo", partner.nick_name);
	}
}
