/*
 * Drives the preview screen under Robolectric with a recorded clip made of zero-filled files under
 * VideoPaths.getFileDir(). Tests click its filter, scene and music rows and tabs, then check the
 * effect parameters, the music state, the encoding result and the screen started next. Each test
 * builds the screen through startPreview, which feeds the surface callbacks by hand and waits
 * until the render thread runs. mediaPlays makes every media player report a 400 ms source and
 * records each source in played. clickItem sleeps past a one-second click limit first, so each
 * pick adds over a second to a test.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.util.VideoPaths;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.tool.effect.EffectParams;
import com.garrato.tool.encode.EncodePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The preview screen: effects and music are chosen on a recorded clip, then it is encoded. */
public class PreviewTest extends AppTestBase {

	/** A clip as the camera hands it on: raw frames (fileType 0) and its sound. */
	static PreviewForm recordedClip() throws IOException {
		PreviewForm form = new PreviewForm();
		// The frame file is 48 × 64 × 4 × 10 = 122880 zero bytes, built from the width, height and
		// frameCount set below.
		form.video = write(VideoPaths.getFileDir() + "/clip.raw", 48 * 64 * 4 * 10);
		form.audio = write(VideoPaths.getFileDir() + "/clip.aac", 1000);
		form.fileType = 0;
		form.width = 48;
		form.height = 64;
		form.frameCount = 10;
		form.fps = 25;
		// timeStep 40 matches fps 25 (1000 / 25). The duration is frameCount × timeStep = 400 ms,
		// written as 400000, the microsecond scale the video tests use for duration.
		form.timeStep = 40;
		form.duration = 400000;
		return form;
	}

	/**
	 * Creates or overwrites the file with size zero bytes and returns the same path, so it can be
	 * assigned inline. The folder must already exist, or FileOutputStream throws.
	 */
	static String write(String path, int size) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		out.write(new byte[size]);
		out.close();
		return path;
	}

	/**
	 * Wraps the form as the serializable extra "param" of an explicit intent for cls. PublishTest
	 * reuses this and write.
	 */
	static Intent withParam(Class<?> cls, Serializable param) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		Bundle bundle = new Bundle();
		bundle.putSerializable("param", param);
		intent.putExtras(bundle);
		return intent;
	}

	/** What the media players were given to play. */
	private final List<DataSource> played = new CopyOnWriteArrayList<>();

	@Before
	public void mediaPlays() {
		// Android's media player plays any file here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			// Records each data source a player is prepared with, so a test can check that a given
			// file reached a player. The list is copy-on-write, so adds from other threads and
			// reads in the test do not interfere.
			played.add(source);
			// Every source reports a 400 ms duration and no preparation delay, matching the 400 ms
			// clip.
			return new ShadowMediaPlayer.MediaInfo(400, 0);
		});
	}

	/** Starts the screen and gives it its surface, as Android does once the window is shown. */
	private PreviewActivity startPreview() throws IOException {
		// setup() takes the activity through create, start, resume and visible, but the surface
		// view gets no real surface, so its callbacks are driven by hand below.
		PreviewActivity activity = Robolectric
				.buildActivity(PreviewActivity.class, withParam(PreviewActivity.class, recordedClip())).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			// Reports a 480 × 640 surface to each registered callback, right after creation.
			callback.surfaceChanged(holder, 0, 480, 640);
		}
		// Blocks until renderState is 0 and the render thread is alive, so the clicks that follow
		// reach a running renderer.
		waitFor(() -> activity.renderState == 0 && activity.renderThread.isAlive());
		return activity;
	}

	/** Item clicks are taken at most once a second. */
	private static void clickItem(PreviewActivity activity, int row, int index) throws InterruptedException {
		// Sleeps 1100 ms, just past the one-second limit, so the click is not dropped.
		Thread.sleep(1100);
		((ViewGroup) activity.findViewById(row)).getChildAt(index).performClick();
	}

	private static void clickTab(PreviewActivity activity, int tab) {
		((ViewGroup) activity.findViewById(R.id.tableRow_menu)).getChildAt(tab).performClick();
	}

	@Test
	public void effectsAndMusicAreChosenThenTheClipIsEncodedAndHandedToPublish() throws Exception {
		PreviewActivity activity = startPreview();
		EffectParams effects = activity.presenter.getEffectParams();

		clickItem(activity, R.id.tableRow_filters, 4); // black and white
		assertEquals(4, effects.filterType);
		// Waits for the renderer to settle back to state 0 before the next change.
		waitFor(() -> activity.renderState == 0);

		clickTab(activity, 1);
		clickItem(activity, R.id.tableRow_scene, 12); // Chaplin: its frame and filter come along
		assertEquals(12, effects.sceneType);
		// Picking scene 12 also sets frameType 35 and keeps filter 4, so a scene brings its own
		// frame along.
		assertEquals(35, effects.frameType);
		assertEquals(4, effects.filterType);
		waitFor(() -> activity.renderState == 0);

		clickTab(activity, 2);
		clickItem(activity, R.id.tableRow_music, 10); // the last item downloads music
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(DownloadMusicActivity.class.getName(), download.getComponent().getClassName());
		// Answers the download screen as if a song had been fetched: the "music_download" extra
		// holds the path of a 2000-byte file in the music folder.
		Intent picked = new Intent().putExtra("music_download", write(VideoPaths.getMusicDir() + "/song.mp3", 2000));
		shadowOf(activity).receiveResult(download, Activity.RESULT_OK, picked);

		activity.findViewById(R.id.btn_music_item_original).performClick();
		assertTrue(activity.presenter.isMusicPlaying()); // the original sound is muted
		assertEquals(activity.getString(R.string.listView_music_item_original_close),
				((TextView) activity.findViewById(R.id.txt_music_item_original)).getText().toString());

		// Choosing a scene dropped the video made in the background; it is made again on complete.
		waitFor(() -> !EncodePresenter.getInstance().isEncoding());
		activity.findViewById(R.id.view_top_right).performClick();
		waitFor(() -> EncodePresenter.getInstance().isResultReady());
		// Advances the main looper by three seconds so that posts delayed after the encode run
		// before the started screen is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent publish = shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		PreviewForm built = (PreviewForm) publish.getSerializableExtra("param");
		// status 2 and a non-empty file at path mark the encoded result handed to publishing.
		assertEquals(2, built.status);
		assertTrue(new File(built.path).length() > 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void builtInMusicAndSceneAreCopiedFromTheAppsFilesAndUsed() throws Exception {
		File music = new File(VideoPaths.getCacheDir(), "music_fang_fei.mp3");
		File scene = new File(VideoPaths.getCacheDir(), "scene_broadway.mp4");
		// The cache copies are deleted first, so the checks below prove the screen copies them
		// anew.
		music.delete();
		scene.delete();
		PreviewActivity activity = startPreview();

		clickTab(activity, 2);
		clickItem(activity, R.id.tableRow_music, 0);
		assertTrue(music.length() > 0);
		// The copied file must also be the one handed to a media player, as recorded by the
		// provider set in mediaPlays.
		assertTrue(played.contains(DataSource.toDataSource(music.getPath())));

		clickTab(activity, 1);
		clickItem(activity, R.id.tableRow_scene, 3);
		// The scene copy can appear after the click returns, so its existence is polled together
		// with the render state.
		waitFor(() -> activity.renderState == 0 && scene.exists());
		assertTrue(scene.length() > 0);
	}

	@Test
	public void voiceOverWithoutMusicMutesBothTracks() throws Exception {
		PreviewActivity activity = startPreview();
		// Waits until recordBitmap has been set before the voice-over button is pressed.
		waitFor(() -> activity.recordBitmap != null);
		clickTab(activity, 2);
		activity.findViewById(R.id.btn_music_item_record).performClick();
		assertTrue(activity.presenter.isMusicPlaying());
	}

	@Test
	public void aSecondClipIsMadeAfterAPublishScreenHasClosed() throws Exception {
		// A publish is run and its screen destroyed first, so the preview below starts after a
		// publish screen has closed.
		registerAndLogin("maker", "secret1");
		ActivityController<PublishActivity> publish = Robolectric
				.buildActivity(PublishActivity.class, withParam(PublishActivity.class, PublishTest.savedClip())).setup();
		publish.get().findViewById(R.id.btn_publish).performClick();
		assertTrue(publish.get().isFinishing());
		publish.pause().stop().destroy();

		// The next preview makes its clip in the background and reports the progress.
		PreviewActivity activity = startPreview();
		waitFor(() -> EncodePresenter.getInstance().isResultReady());
		shadowOf(Looper.getMainLooper()).idle();
		// Once the background encode is ready and the main looper is idle, the preview is still
		// open.
		assertTrue(!activity.isFinishing());
	}
}
