/*
 * Publishes a saved clip through PublishActivity, then starts the upload service by hand with the
 * intent the screen asked for, since Robolectric only records started services. Each test waits
 * for the service's status notification. It then checks the caption stored at the server through
 * the my-videos API, or that nothing was stored. savedClip and its zero-filled file are also used
 * by PreviewTest.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.MineListP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.VideoB;
import com.app.util.VideoPaths;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.services.UploadServices;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Publishing a clip: the upload service sends it to /api/videos/upload, then it is in the lists. */
public class PublishTest extends AppTestBase {

	/**
	 * Set by runUploadService; uploadStatus reads notifications through it, so runUploadService
	 * must run first.
	 */
	private UploadServices service;

	/** A clip kept among the local works, as the local player hands it to publishing. */
	static PreviewForm savedClip() throws IOException {
		PreviewForm form = new PreviewForm();
		// 4096 zero bytes at a fresh path from newVideoPath, with fileType 2, unlike the raw
		// frames (type 0) the preview gets.
		form.video = PreviewTest.write(VideoPaths.newVideoPath(), 4096);
		form.flagged = true;
		form.fileType = 2;
		form.width = 480;
		form.height = 640;
		return form;
	}

	private PublishActivity publish(String caption) throws IOException {
		// The caption is typed after setup and publish is clicked at once, so the returned screen
		// has already acted on it.
		PublishActivity activity = Robolectric
				.buildActivity(PublishActivity.class, PreviewTest.withParam(PublishActivity.class, savedClip()))
				.setup().get();
		((EditText) activity.findViewById(R.id.et_content)).setText(caption);
		activity.findViewById(R.id.btn_publish).performClick();
		return activity;
	}

	/** The upload the publish asked for (the video goes as "info"); null if none was asked for. */
	private static Intent uploadStarted() {
		Intent intent;
		// Drains started services until one targets UploadServices with an "info" extra. Other
		// services are skipped, and null means the queue ran dry.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (intent != null && !(intent.getComponent().getClassName().equals(UploadServices.class.getName())
				&& intent.hasExtra("info")));
		return intent;
	}

	/** Android starts the service the publish asked for. */
	private void runUploadService() {
		// startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand along with the found
		// intent.
		service = Robolectric.buildService(UploadServices.class, uploadStarted()).create().startCommand(0, 1).get();
	}

	private static MineListP videosOf(UserP user) {
		MineListP request = new MineListP();
		// Asks for the videos of the given user id; each test publishes at most one, so entry 0 is
		// that clip.
		request.setUser_id(user.getId());
		return reply((ResultCallback<MineListP> cb) -> ApiFactory.getVideoApi().loadMyVideos(request, cb));
	}

	/** The status notification the upload service posts when an upload ends. */
	private Notification uploadStatus() {
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns null until a notification with id 12450 has been posted, which is the condition
		// the tests poll for.
		return shadowOf(manager).getNotification(12450);
	}

	@Test
	public void aPublishedClipIsInTheListsWithItsCaption() throws Exception {
		UserP user = registerAndLogin("maker", "secret1");
		PublishActivity activity = publish("  Sunset at the pier  ");
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

		runUploadService();
		waitFor(() -> uploadStatus() != null);
		assertEquals(activity.getString(R.string.publish_upload_success), uploadStatus().tickerText.toString());
		VideoB video = videosOf(user).getVideos().get(0);
		// The caption is stored without its leading and trailing spaces.
		assertEquals("Sunset at the pier", video.getContent());
	}

	@Test
	public void anEmptyCaptionIsReplacedByTheDefaultOne() throws Exception {
		UserP user = registerAndLogin("quiet", "secret1");
		PublishActivity activity = publish("   ");
		runUploadService();
		waitFor(() -> uploadStatus() != null);
		// A caption of only spaces becomes the default text from the resources.
		assertEquals(activity.getString(R.string.tyrant_seeking_a_reward), videosOf(user).getVideos().get(0).getContent());
	}

	@Test
	public void withoutASessionPublishingOpensTheLoginInstead() throws Exception {
		PublishActivity activity = publish("Nobody signed in");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// With no session, no upload intent is queued, and the publish button stays enabled for
		// another try.
		assertNull(uploadStarted());
		assertTrue(activity.findViewById(R.id.btn_publish).isEnabled());
	}

	@Test
	public void anUploadThatFailsIsReportedAndPublishesNothing() throws Exception {
		UserP user = registerAndLogin("unlucky", "secret1");
		PublishActivity activity = publish("Lost on the way");
		// The clip is gone by the time the service sends it.
		new File(((PreviewForm) activity.getParam()).video).delete();
		runUploadService();
		waitFor(() -> uploadStatus() != null);
		// String.valueOf lets a null ticker compare as the text "null" instead of throwing.
		assertNotEquals(activity.getString(R.string.publish_upload_success), String.valueOf(uploadStatus().tickerText));
		List<VideoB> videos = videosOf(user).getVideos();
		// The list may come back null or empty when nothing was stored.
		assertTrue(videos == null || videos.isEmpty());
	}
}
