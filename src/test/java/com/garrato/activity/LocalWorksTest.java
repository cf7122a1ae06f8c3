/*
 * Tests the local works grid over video files in the directory VideoPaths.getKakaVideoDir() names,
 * deleting from that grid, playing a work in LocalPlayActivity and going on to PublishActivity,
 * and how ShareActivity takes or refuses videos sent in with ACTION_SEND. Files are written with
 * set modification times so the order the grid shows is known. A small provider under the
 * "media.test" authority answers ShareActivity's lookup of the file behind a content address; the
 * path it returns is set per test in a static field.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.util.VideoPaths;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Local works (the videos kept on the device), playing one of them, and videos shared in. */
public class LocalWorksTest extends VideoScreensTestBase {

	/** Writes a file of the given size into the local works folder, last modified at the given time. */
	private static File localWork(String name, int size, long modified) throws IOException {
		File dir = new File(VideoPaths.getKakaVideoDir());
		// The directory may not exist yet, and the file below cannot be created without it.
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The bytes are all zero; only the name, size and modification time matter to these
			// tests.
			out.write(new byte[size]);
		}
		// The modification time sets the grid's order: 2,000,000 ms is newer than 1,000,000 ms, so
		// 2000.mp4 is listed first.
		file.setLastModified(modified);
		return file;
	}

	private static GridView grid(LocalWorksActivity activity) {
		return activity.gridView.getRefreshableView();
	}

	@Test
	public void localWorksListTheVideosOnTheDeviceNewestFirst() throws Exception {
		File older = localWork("1000.mp4", 64, 1_000_000L);
		File newer = localWork("2000.mp4", 64, 2_000_000L);
		// notes.txt is the newest file but not a video, and the count of 2 awaited below shows it
		// was left out.
		localWork("notes.txt", 64, 3_000_000L);

		LocalWorksActivity activity = Robolectric.buildActivity(LocalWorksActivity.class).setup().get();
		// The adapter can still be null while the folder is being read, so it is checked before
		// its count.
		waitFor(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() == 2);

		// Each work's description is its file path, and index 0 holds the newer file.
		assertEquals(newer.getAbsolutePath(), activity.works.get(0).getDescription());
		assertEquals(older.getAbsolutePath(), activity.works.get(1).getDescription());
		assertEquals("Local works", ((TextView) activity.findViewById(R.id.txt_top_center)).getText().toString());
	}

	@Test
	public void selectedLocalWorksAreDeletedFromTheDevice() throws Exception {
		File keep = localWork("1000.mp4", 64, 1_000_000L);
		File drop = localWork("2000.mp4", 64, 2_000_000L);
		LocalWorksActivity activity = Robolectric.buildActivity(LocalWorksActivity.class).setup().get();
		waitFor(() -> grid(activity).getAdapter() != null && grid(activity).getAdapter().getCount() == 2);
		// layout() gives the grid child views, which the item click below needs.
		layout();

		activity.findViewById(R.id.btn_toDelete).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_delete).getVisibility());
		GridView grid = grid(activity);
		// Child 0 is the newer file, drop, because the grid lists the newest first.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		activity.findViewById(R.id.btn_delete).performClick();

		assertFalse(drop.exists());
		assertTrue(keep.exists());
		assertEquals(1, activity.works.size());
		// After the delete the screen leaves delete mode and the menu layout shows again.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu).getVisibility());
	}

	@Test
	public void deleteModeWithNothingLocalSaysSo() throws Exception {
		LocalWorksActivity activity = Robolectric.buildActivity(LocalWorksActivity.class).setup().get();
		// Idling lets the empty folder finish loading before delete mode is tried.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		activity.findViewById(R.id.btn_toDelete).performClick();

		assertEquals(activity.getString(R.string.local_video_empty), lastToast());
		// With nothing to delete, delete mode stays closed and only the toast appears.
		assertEquals(View.GONE, activity.findViewById(R.id.layout_delete).getVisibility());
	}

	@Test
	public void aLocalWorkOpensInLocalPlayWhichPlaysItAndSendsItOnToPublish() throws Exception {
		File work = localWork("1000.mp4", 64, 1_000_000L);
		LocalWorksActivity works = Robolectric.buildActivity(LocalWorksActivity.class).setup().get();
		waitFor(() -> grid(works).getAdapter() != null && grid(works).getAdapter().getCount() == 1);
		layout();

		grid(works).performItemClick(grid(works).getChildAt(0), 0, 0);
		Intent next = shadowOf(works).getNextStartedActivity();
		assertEquals(LocalPlayActivity.class.getName(), next.getComponent().getClassName());
		PreviewForm form = (PreviewForm) next.getSerializableExtra("param");
		assertEquals(work.getAbsolutePath(), form.video);
		// The form the grid hands on carries the file path and has flagged set.
		assertTrue(form.flagged);

		LocalPlayActivity play = Robolectric.buildActivity(LocalPlayActivity.class, next).setup().get();
		VideoView video = (VideoView) play.findViewById(R.id.vdoVi_localPlay);
		// The player is given the file path directly as the video address.
		assertEquals(work.getAbsolutePath(), shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());

		// The share button waits for the video's size, then goes on to publishing it.
		waitFor(() -> {
			// Each round moves main-looper time on by 50 ms and taps share again, because the
			// button does nothing until the video's size is known.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			play.findViewById(R.id.imgView_share).performClick();
			// peek leaves the intent in place, so the get call below returns the same one.
			return shadowOf(play).peekNextStartedActivityForResult() != null;
		});
		Intent publish = shadowOf(play).getNextStartedActivityForResult().intent;
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals(work.getAbsolutePath(), ((PreviewForm) publish.getSerializableExtra("param")).video);
	}

	/** Another app's media store, as far as ShareActivity asks it: the file behind a content address. */
	public static class MediaStore extends CaptureDevices.QueryOnlyProvider {
		/**
		 * Static so a test can set it before ShareActivity queries; every query returns one row
		 * holding this path, whatever the address.
		 */
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Any address is reported as an mp4 video.
			return "video/mp4";
		}
	}

	private static Intent sendVideo() {
		Robolectric.setupContentProvider(MediaStore.class, "media.test");
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("video/mp4");
		send.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media.test/video/7"));
		return send;
	}

	@Test
	public void aVideoSharedInFromAnotherAppOpensInLocalPlay() throws Exception {
		// tmp.newFile makes an empty file, well under the size limit tested next.
		MediaStore.path = tmp.newFile("clip.mp4").getAbsolutePath();
		Intent send = sendVideo();
		// Android picks the screen by the manifest's filter for shared mp4s.
		assertEquals(ShareActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(send, 0).activityInfo.name);
		// An explicit class lets Robolectric build exactly this activity from the intent.
		send.setClass(RuntimeEnvironment.getApplication(), ShareActivity.class);

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();

		assertTrue(share.isFinishing());
		Intent next = shadowOf(share).getNextStartedActivity();
		assertEquals(LocalPlayActivity.class.getName(), next.getComponent().getClassName());
		PreviewForm form = (PreviewForm) next.getSerializableExtra("param");
		assertEquals(MediaStore.path, form.video);
		assertEquals(2, form.fileType);
	}

	@Test
	public void aSharedInVideoOverOneMegabyteIsRefused() throws Exception {
		File big = tmp.newFile("big.mp4");
		try (FileOutputStream out = new FileOutputStream(big)) {
			// 1048577 bytes is 1024 × 1024 + 1, one byte over one megabyte.
			out.write(new byte[1048577]);
		}
		MediaStore.path = big.getAbsolutePath();
		Intent send = sendVideo();
		send.setClass(RuntimeEnvironment.getApplication(), ShareActivity.class);

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();

		assertTrue(share.isFinishing());
		assertEquals(null, shadowOf(share).getNextStartedActivity());
		assertEquals(share.getString(R.string.video_no_share), lastToast());
	}

	@Test
	public void aVideoSharedInAsAFileAddressIsRefused() throws Exception {
		Intent send = sendVideo();
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tmp.newFile("clip.mp4")));
		send.setClass(RuntimeEnvironment.getApplication(), ShareActivity.class);

		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, send).setup().get();

		assertTrue(share.isFinishing());
		assertEquals(null, shadowOf(share).getNextStartedActivity());
		assertEquals(share.getString(R.string.video_no_share), lastToast());
	}
}
