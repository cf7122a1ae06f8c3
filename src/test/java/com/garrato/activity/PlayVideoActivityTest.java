/*
 * Drives PlayVideoActivity through the app's own API clients against the server behind ApiFactory.
 * Most tests have an author publish a video and post one comment, then switch to a viewer and open
 * the first video of the recommended feed the way the feeds do. Each tap on the screen is checked
 * three ways: the activity's fields (video, presenter, commentInput, rewardDialog, replyId), the
 * views' text and drawables, and the counters that serverVideo reads back. Replies arrive
 * asynchronously, so checks that follow a request first wait with waitFor.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.api.request.VideoService;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ListP;
import com.app.model.protocol.bean.Comment;
import com.app.model.protocol.bean.VideoB;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garrato.kaka.app.R;
import com.garrato.param.IdentityForm;
import com.garrato.param.PaymentForm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

public class PlayVideoActivityTest extends VideoScreensTestBase {

	/** An author publishes a video and comments on it; a viewer logs in and finds it in the feed. */
	private VideoB videoInFeed() throws Exception {
		// Publishing and commenting happen under the author's session. The later login switches
		// sessions, so the video reaches the feed as seen by someone other than its owner, which
		// decides between report and delete further down.
		registerAndLogin("author", "secret1");
		VideoB published = publish("sunset at the pier", 2048);
		reply((ResultCallback<Comment> cb) -> ApiFactory.getCommentApi()
				.postComment(String.valueOf(published.getId()), "first!", cb));
		registerAndLogin("viewer", "secret2");
		// Only the first feed entry is taken, so the freshly published video has to head the
		// recommended list.
		ListP feed = reply((ResultCallback<ListP> cb) -> VideoService.getInstance().getRecommendList(null, cb));
		return feed.getVideos().get(0);
	}

	/**
	 * Opens the play screen the way the feeds do (goTo with the video as "param"), once the
	 * video's details it fetches are shown (or it says the video is gone): a tap before that
	 * acts on the video object the details then replace.
	 */
	private static PlayVideoActivity open(VideoB video) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
		intent.putExtra("param", video);
		// setup() takes the activity through create, start and resume, so its detail request is
		// already out when the wait begins.
		PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		// Either outcome ends the wait: the title bar filled in with the author's name, or the
		// notice that the video no longer exists.
		waitFor(() -> !text(activity, R.id.txt_top_center).isEmpty()
				|| activity.findViewById(R.id.tv_video_no_exists).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static SwipeMenuListView comments(PlayVideoActivity activity) {
		return (SwipeMenuListView) activity.findViewById(R.id.lv_comments);
	}

	/** The text of the comment row at position (0 = newest), as the list shows it. */
	private static String commentText(PlayVideoActivity activity, int position) {
		SwipeMenuListView list = comments(activity);
		ListAdapter adapter = list.getAdapter();
		// Adapter positions count the header views first, so with h headers, comment 0 is adapter
		// row h. The row is built fresh, with no view to recycle.
		View row = adapter.getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
	}

	private static String text(PlayVideoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void videoFromTheFeedShowsItsDetailsAndComments() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		// One comment is expected because videoInFeed posted "first!" before the viewer logged in.
		waitFor(() -> activity.presenter.getComments().size() == 1);

		assertEquals("author", text(activity, R.id.txt_top_center));
		assertEquals("author", text(activity, R.id.tv_nickname));
		assertEquals("sunset at the pier", text(activity, R.id.tv_video_content));
		// The counts are shown without singular forms, so one comment reads "1 comments".
		assertEquals("0 likes", text(activity, R.id.tv_like_count));
		assertEquals("1 comments", text(activity, R.id.tv_comment_count));
		// The adapter's count includes the headers, so one comment gives the header count plus
		// one.
		assertEquals(1 + comments(activity).getHeaderViewsCount(), comments(activity).getAdapter().getCount());
		assertEquals("first!", commentText(activity, 0));
	}

	@Test
	public void doubleTapLikesAndTheHeartUnlikes() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		ImageView heart = (ImageView) activity.findViewById(R.id.iv_like);

		// Two taps on the video surface make a double tap, which likes the video. The heart is
		// used afterwards to undo it.
		activity.findViewById(R.id.tv_play_video).performClick();
		activity.findViewById(R.id.tv_play_video).performClick();
		// activity.video is the object the fetched details replaced, so its liked flag follows the
		// reply to the like request.
		waitFor(() -> activity.video.isLiked());
		assertEquals("1 likes", text(activity, R.id.tv_like_count));
		// The shadow records which drawable resource made the heart's image, which tells the
		// selected icon from the normal one.
		assertEquals(R.drawable.icon_video_like_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// The server's like_num must follow the screen: 1 after the like, and back to 0 after the
		// unlike.
		assertEquals(1, serverVideo(video.getId()).get("like_num").getAsInt());

		heart.performClick();
		waitFor(() -> !activity.video.isLiked());
		assertEquals("0 likes", text(activity, R.id.tv_like_count));
		assertEquals(R.drawable.icon_video_like_normal, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals(0, serverVideo(video.getId()).get("like_num").getAsInt());
	}

	@Test
	public void likeWhileLoggedOutGoesToLogin() throws Exception {
		registerAndLogin("author", "secret1");
		// Here the author's own video is opened straight after publishing, not through a feed.
		VideoB video = publish("no login here", 1024);
		// Log out (GET /api/users/logout).
		reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getUserApi().logout(cb));
		// No session is in force when the screen opens.
		PlayVideoActivity activity = open(video);

		activity.findViewById(R.id.iv_like).performClick();

		// Without a session, the tap starts LoginActivity instead of sending a like, and like_num
		// stays 0 on the server.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, serverVideo(video.getId()).get("like_num").getAsInt());
	}

	@Test
	public void commentIsSentAndListed() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		waitFor(() -> activity.presenter.getComments().size() == 1);

		// commentInput is the activity's own field, so the text is set directly instead of being
		// typed.
		activity.commentInput.setText("lovely colours");
		activity.findViewById(R.id.tv_send_message).performClick();
		waitFor(() -> activity.presenter.getComments().size() == 2);

		// New comments go to the top: position 0 holds the one just sent, ahead of "first!".
		assertEquals("lovely colours", commentText(activity, 0));
		assertEquals("2 comments", text(activity, R.id.tv_comment_count));
		// The input is emptied once the comment has been accepted.
		assertEquals("", activity.commentInput.getText().toString());
		assertEquals(2, serverVideo(video.getId()).get("comment_num").getAsInt());
	}

	@Test
	public void blankCommentIsRefused() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		waitFor(() -> activity.presenter.getComments().size() == 1);

		// Three spaces count as blank, so the send is refused and no comment reaches the server.
		activity.commentInput.setText("   ");
		activity.findViewById(R.id.tv_send_message).performClick();
		// Idling the main looper lets the toast be posted before lastToast reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(activity.getString(R.string.comment_content_no_null), lastToast());
		assertEquals(1, serverVideo(video.getId()).get("comment_num").getAsInt());
		assertTrue(activity.presenter.getComments().size() == 1);
	}

	/** Taps item index (0 report, 1 delete) of the swipe menu of the comment at position. */
	private static void swipeMenu(PlayVideoActivity activity, int position, int index) {
		SwipeMenuListView list = comments(activity);
		// Child 1 of the swipe row is its menu, and that menu's children are the items. Clicking
		// an item directly needs no swipe gesture.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(index).performClick();
	}

	@Test
	public void replyGoesToTheTappedComment() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		waitFor(() -> activity.presenter.getComments().size() == 1);
		SwipeMenuListView list = comments(activity);

		// Clicking at the header count taps the first comment, which is the author's. The input's
		// hint then names that author as the one being replied to.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("回复给:author", activity.commentInput.getHint().toString());
		activity.commentInput.setText("thanks");
		activity.findViewById(R.id.tv_send_message).performClick();
		waitFor(() -> activity.presenter.getComments().size() == 2);
		layout();

		assertEquals(2 + comments(activity).getHeaderViewsCount(), comments(activity).getCount());
		// A reply is shown with its target in front of the text, and as the newest comment it sits
		// at position 0.
		assertEquals("Reply to author: thanks", commentText(activity, 0));
		// After the send, replyId goes back to 0 and the hint to the plain publish prompt, so the
		// next comment is not a reply.
		assertEquals(0, activity.replyId);
		assertEquals(activity.getString(R.string.publish_comment), activity.commentInput.getHint().toString());
	}

	@Test
	public void ownCommentIsDeletedThroughTheSwipeMenu() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		waitFor(() -> activity.presenter.getComments().size() == 1);
		activity.commentInput.setText("oops");
		activity.findViewById(R.id.tv_send_message).performClick();
		waitFor(() -> activity.presenter.getComments().size() == 2);

		// Position 0 is the viewer's own "oops", so item 1 deletes it, and the server's
		// comment_num drops from 2 to 1.
		swipeMenu(activity, 0, 1);
		waitFor(() -> activity.presenter.getComments().size() == 1);

		assertEquals("first!", commentText(activity, 0));
		assertEquals("1 comments", text(activity, R.id.tv_comment_count));
		assertEquals(1, serverVideo(video.getId()).get("comment_num").getAsInt());
	}

	@Test
	public void othersCommentIsReportedNotDeleted() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		waitFor(() -> activity.presenter.getComments().size() == 1);

		// Position 0 here is the author's "first!". Item 0 reports it, while the local list and
		// the server count both stay at one.
		swipeMenu(activity, 0, 0);
		waitFor(() -> activity.getString(R.string.report_success).equals(lastToast()));

		assertEquals(1, activity.presenter.getComments().size());
		assertEquals(1, serverVideo(video.getId()).get("comment_num").getAsInt());
	}

	@Test
	public void videoIsReportedWithAReasonFromTheServer() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);

		// The top-right view opens a popup with one button under the id btn_pop_report. Its label
		// depends on ownership: report for a viewer, delete for the owner. A successful report
		// closes the popup but leaves the screen open.
		activity.findViewById(R.id.view_top_right).performClick();
		waitFor(() -> latestPopup() != null);
		PopupWindow menu = latestPopup();
		Button report = (Button) menu.getContentView().findViewById(R.id.btn_pop_report);
		assertEquals(activity.getString(R.string.report_video), report.getText().toString());
		report.performClick();
		waitFor(() -> activity.getString(R.string.report_success).equals(lastToast()));

		assertTrue(!menu.isShowing());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void ownVideoIsDeletedFromMyWorks() throws Exception {
		registerAndLogin("author", "secret1");
		VideoB video = publish("delete me", 1024);
		// MyWorkActivity lists the logged-in author's videos. Tapping one starts the play screen
		// for a result, and that intent is then run as a real PlayVideoActivity.
		MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
		waitFor(() -> works.videos.size() == 1);

		gridItem(works, R.id.list, 0).performClick();
		ShadowActivity.IntentForResult opened = shadowOf(works).getNextStartedActivityForResult();
		PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, opened.intent).setup().get();
		activity.findViewById(R.id.view_top_right).performClick();
		PopupWindow menu = latestPopup();
		Button delete = (Button) menu.getContentView().findViewById(R.id.btn_pop_report);
		assertEquals(activity.getString(R.string.delete_video), delete.getText().toString());
		delete.performClick();
		waitFor(activity::isFinishing);

		// The play screen finishes with result code 102. Passing that back to MyWorkActivity
		// removes the video from its list, and the server now answers the video lookup with error
		// -400.
		assertEquals(102, shadowOf(activity).getResultCode());
		shadowOf(works).receiveResult(opened.intent, shadowOf(activity).getResultCode(), null);
		assertEquals(0, works.videos.size());
		assertEquals(-400, serverVideo(video.getId()).get("error").getAsInt());
	}

	@Test
	public void deletedVideoSaysSoAndCloses() throws Exception {
		VideoB video = videoInFeed();
		login("author", "secret1");
		// The author deletes the video on the server after the viewer took it from the feed, so
		// the local object still describes a video that is gone.
		reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getVideoApi().deleteVideo(String.valueOf(video.getId()), cb));
		video.setGetVideo(true);
		PlayVideoActivity activity = open(video);

		waitFor(() -> activity.findViewById(R.id.tv_video_no_exists).getVisibility() == View.VISIBLE);
		// Once the notice shows, the heart is no longer clickable. After another 1.5 seconds on
		// the main looper, the activity is finishing.
		assertTrue(!activity.findViewById(R.id.iv_like).isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rewardDialogOrdersTheAmountAndGoesOnToPay() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);

		activity.findViewById(R.id.iv_play_reward).performClick();
		assertTrue(activity.rewardDialog.isShowing());
		// The dialog's title names the video's author.
		assertEquals("Reward author", ((TextView) activity.rewardDialog.findViewById(R.id.tv_reward_title)).getText().toString());
		activity.rewardMoneyInput.setText("5");
		// An amount of 5 closes the dialog and starts RewardRechargeWayActivity for a result with
		// request code 105, passing a PaymentForm as "param".
		activity.rewardDialog.findViewById(R.id.btn_reward_confirm).performClick();
		waitFor(() -> !activity.rewardDialog.isShowing());

		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RewardRechargeWayActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(105, next.requestCode);
		PaymentForm form = (PaymentForm) next.intent.getSerializableExtra("param");
		assertEquals(5.0, form.amount, 0);
		// In this form, validUntil carries the video's id, and paymentList must offer at least one
		// payment.
		assertEquals(video.getId(), form.validUntil);
		assertTrue(form.paymentList.getPayments().size() > 0);
	}

	@Test
	public void rewardOfNothingIsRefused() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);

		activity.findViewById(R.id.iv_play_reward).performClick();
		// Zero is refused: a toast is shown, the dialog stays open and no activity is started.
		activity.rewardMoneyInput.setText("0");
		activity.rewardDialog.findViewById(R.id.btn_reward_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(activity.getString(R.string.reward_amount_error), lastToast());
		assertTrue(activity.rewardDialog.isShowing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void followAndUnfollowTheAuthor() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		TextView follow = (TextView) activity.findViewById(R.id.tv_follow);

		// Each tap flips the video's followed flag once the server replies, and the label switches
		// between two fixed strings with it.
		follow.performClick();
		waitFor(() -> activity.video.isFollowed());
		assertEquals("已关注", follow.getText().toString());

		follow.performClick();
		waitFor(() -> !activity.video.isFollowed());
		assertEquals("关注", follow.getText().toString());
	}

	@Test
	public void likeCountOpensTheListOfWhoLikedIt() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		// With no likes yet, tapping the count only shows a toast that the list is empty.
		activity.findViewById(R.id.tv_like_count).performClick();
		assertEquals(activity.getString(R.string.like_user_empty), lastToast());

		// A single tap on the heart likes a video that is not yet liked, the reverse of the unlike
		// in doubleTapLikesAndTheHeartUnlikes.
		activity.findViewById(R.id.iv_like).performClick();
		waitFor(() -> activity.video.isLiked());
		activity.findViewById(R.id.tv_like_count).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoLikeUserListActivity.class.getName(), next.getComponent().getClassName());

		// The started intent is run as VideoLikeUserListActivity, whose presenter loads the one
		// user who liked it, the viewer.
		VideoLikeUserListActivity likers = Robolectric.buildActivity(VideoLikeUserListActivity.class, next).setup().get();
		waitFor(() -> likers.presenter.getUsers().size() == 1);
		assertEquals("viewer", likers.presenter.getUser(0).getNickname());
	}

	@Test
	public void avatarsOpenTheirOwnersPages() throws Exception {
		VideoB video = videoInFeed();
		PlayVideoActivity activity = open(video);
		waitFor(() -> activity.presenter.getComments().size() == 1);

		// The author's avatar opens UserCenterActivity for a result, with an IdentityForm that
		// carries the video's user_id.
		activity.findViewById(R.id.user_haed_image).performClick();
		ShadowActivity.IntentForResult author = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(UserCenterActivity.class.getName(), author.intent.getComponent().getClassName());
		assertEquals(video.getUser_id(), ((IdentityForm) author.intent.getSerializableExtra("param")).getUserId());

		activity.commentInput.setText("me again");
		activity.findViewById(R.id.tv_send_message).performClick();
		waitFor(() -> activity.presenter.getComments().size() == 2);
		SwipeMenuListView list = comments(activity);
		// The viewer's new comment is the newest, so the first row after the headers is theirs.
		// Their own avatar opens PersonalActivity instead of a user centre.
		View mine = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		mine.findViewById(R.id.tv_user_haed_image).performClick();
		assertEquals(PersonalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
