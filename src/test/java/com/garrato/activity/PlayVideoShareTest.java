/*
 * Opens a viewer's play screen on someone else's 4096-byte video, opens its share panel and checks
 * each way out of that panel against the server's share_num. The count is read fresh through
 * serverVideo on every call. Every test calls openSharePanel first, which sets the video and
 * activity fields that the other helpers read.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.model.protocol.bean.VideoB;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.garrato.kaka.app.wxapi.WXEntryActivity;
import com.garrato.param.VideoForm;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The share panel of the play screen: each way out records the share with the server. */
public class PlayVideoShareTest extends VideoScreensTestBase {

	private VideoB video;
	private PlayVideoActivity activity;

	/** A viewer opens someone's video and opens the share panel. */
	private void openSharePanel() throws Exception {
		registerAndLogin("author", "secret1");
		video = publish("share me", 4096);
		registerAndLogin("viewer", "secret2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
		intent.putExtra("param", video);
		activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		// The share icon pops up sharePopup, so the panel's buttons are looked up inside that
		// popup's content view, not the activity's.
		activity.findViewById(R.id.iv_share).performClick();
		assertTrue(activity.sharePopup.isShowing());
	}

	private View panelButton(int id) {
		return activity.sharePopup.getContentView().findViewById(id);
	}

	private int shares() {
		try {
			// shares() is polled inside waitFor lambdas, so an I/O failure is rethrown as an
			// AssertionError rather than as a checked exception.
			return serverVideo(video.getId()).get("share_num").getAsInt();
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void copyLinkPutsTheShareAddressOnTheClipboard() throws Exception {
		openSharePanel();

		panelButton(R.id.btn_copy).performClick();
		waitFor(() -> shares() == 1);

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the video's share_url followed by "qq", and after the copy the panel
		// has closed.
		assertEquals(video.getShare_url() + "qq", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.play_have_copy), lastToast());
		assertTrue(!activity.sharePopup.isShowing());
	}

	@Test
	public void saveCopiesTheDownloadedVideoToLocalWorks() throws Exception {
		openSharePanel();
		View progress = activity.findViewById(R.id.progress_play);
		// Saving is tried only once the progress view has gone. The copy in the works directory
		// must then hold the full 4096 bytes that were published.
		waitFor(() -> progress.getVisibility() == View.GONE);

		panelButton(R.id.btn_save).performClick();
		waitFor(() -> shares() == 1);

		File[] saved = new File(VideoPaths.getKakaVideoDir()).listFiles((dir, name) -> name.endsWith(".mp4"));
		assertEquals(1, saved.length);
		assertEquals(4096, saved[0].length());
		assertEquals(activity.getString(R.string.play_have_been_saved_to_local_collection_of_works), lastToast());
	}

	@Test
	public void qqFriendAndQzoneSharesAreRecordedWhenQqSaysSent() throws Exception {
		openSharePanel();

		panelButton(R.id.btn_tencent_qq).performClick();
		waitFor(() -> shares() == 1);
		// The share icon is tapped again before the QQ zone button, and share_num counts each
		// recorded share: 1, then 2.
		activity.findViewById(R.id.iv_share).performClick();
		panelButton(R.id.btn_tencent_qqzone).performClick();
		waitFor(() -> shares() == 2);
	}

	@Test
	public void weixinShareIsRecordedWhenWeixinAnswers() throws Exception {
		openSharePanel();

		panelButton(R.id.btn_wechat_friend).performClick();
		// WeChat answers by starting the app's WXEntryActivity, as Android would.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The answer is read from the application's started activities, not the play screen's, and
		// has to be the app's WXEntryActivity.
		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		// The share is only recorded once this activity has been set up.
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

		waitFor(() -> shares() == 1);
	}

	@Test
	public void weiboGoesToTheShareScreenWhichPostsAndRecords() throws Exception {
		openSharePanel();

		panelButton(R.id.btn_sina_weibo).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WeiBoShareActivity.class.getName(), next.getComponent().getClassName());
		VideoForm form = (VideoForm) next.getSerializableExtra("param");
		// The VideoForm passed on carries the same video with flags[4] set. Publishing on that
		// screen records the share and finishes it.
		assertTrue(form.flags[4]);
		assertEquals(video.getId(), form.video.getId());

		WeiBoShareActivity share = Robolectric.buildActivity(WeiBoShareActivity.class, next).setup().get();
		share.findViewById(R.id.btn_publish).performClick();
		waitFor(() -> shares() == 1);
		assertTrue(share.isFinishing());
	}
}
