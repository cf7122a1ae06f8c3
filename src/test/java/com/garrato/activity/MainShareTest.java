package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.R;
import com.garrato.kaka.app.wxapi.WXEntryActivity;
import com.garrato.param.VideoForm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Sharing a freshly published video from the home screen: when the upload service says the video
 * is up, it goes to Weibo, then WeChat, then QQ, as the publish screen asked.
 */
public class MainShareTest extends VideoScreensTestBase {

	/**
	 * The home screen as the publish flow opens it: for task 1234, sharing to WeChat moments, QQ and
	 * Weibo (flags 0, 2, 3).
	 */
	private static MainActivity homeSharingTask1234() {
		VideoForm form = new VideoForm();
		form.startTime = 1234L;
		form.flags = new boolean[] {true, false, true, true};
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("param", form);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The upload service's word that the video is up. */
	private static void uploaded(VideoB video) {
		Application app = RuntimeEnvironment.getApplication();
		Intent uploaded = new Intent(app.getPackageName() + "action.kaka.out.share");
		uploaded.putExtra("share", video);
		app.sendBroadcast(uploaded);
	}

	@Test
	public void publishedVideoGoesToWeiboThenWeixinThenQq() throws Exception {
		registerAndLogin("author", "secret1");
		VideoB video = publish("just made", 1024);
		video.taskId = 1234L;
		MainActivity main = homeSharingTask1234();
		Application app = RuntimeEnvironment.getApplication();

		uploaded(video);
		waitFor(() -> main.getString(R.string.weibosdk_demo_toast_share_success_sina).equals(lastToast()));
		assertEquals(video.getId(), main.pendingVideo.getId());

		// Weibo done, WeChat is asked; it answers by starting the app's WXEntryActivity.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent answer = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();

		// WeChat's answer goes on to QQ, and the share is over.
		waitFor(() -> main.pendingVideo == null);
		assertTrue(!MainActivity.featureFlags[3]);
	}

	@Test
	public void publishingWithASharePassesItToTheRunningHomeScreen() throws Exception {
		registerAndLogin("author", "secret1");
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
				PreviewTest.withParam(PublishActivity.class, PublishTest.savedClip())).setup().get();
		publish.findViewById(R.id.btn_publish_sina_weibo).performClick();
		publish.findViewById(R.id.btn_publish).performClick();

		// The publish screen opens the home screen with the share; Android hands that to the
		// running one (onNewIntent) when its launch mode says so.
		Intent toHome = shadowOf(publish).getNextStartedActivity();
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
				app.getPackageManager().getActivityInfo(toHome.getComponent(), 0).launchMode);
		home.newIntent(toHome);

		VideoB video = publish("just made", 1024);
		video.taskId = ((VideoForm) toHome.getSerializableExtra("param")).startTime;
		uploaded(video);
		waitFor(() -> home.get().getString(R.string.weibosdk_demo_toast_share_success_sina).equals(lastToast()));
	}

	@Test
	public void anotherTasksVideoIsNotShared() throws Exception {
		registerAndLogin("author", "secret1");
		VideoB video = publish("someone else's task", 1024);
		video.taskId = 99L;
		MainActivity main = homeSharingTask1234();
		Application app = RuntimeEnvironment.getApplication();

		uploaded(video);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(video.getId(), main.pendingVideo.getId());
		assertNull(shadowOf(app).peekNextStartedActivity());
		assertTrue(MainActivity.featureFlags[3]);
	}
}
