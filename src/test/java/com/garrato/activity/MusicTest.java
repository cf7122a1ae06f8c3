/*
 * Tests background music picking and downloading. Before each test, a file holding SONG's bytes is
 * written under the app's external files dir, DeviceMusic is registered for the media store
 * authority so queries return one row pointing at that file, and every MediaPlayer source reports
 * 30000 ms. The picker tests start SelectMusicActivity with a clip duration and compare the file
 * returned as "musicPath" with SONG byte for byte. The download test adds a track to the server
 * and checks the file returned as "music_download" the same way.
 */
package com.garrato.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Background music: picked from the device's music and cut, or downloaded from the server. */
public class MusicTest extends AppTestBase {

	/**
	 * Expected content of every music file the tests write, cut or download; results are compared
	 * against it byte for byte.
	 */
	private static final byte[] SONG = "ID3 a song of the stand-in".getBytes();

	/** The device's media store, holding one mp3. */
	public static class DeviceMusic extends CaptureDevices.QueryOnlyProvider {
		static String path;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The projection, selection and order are ignored; every query answers with the same
			// path and duration columns.
			MatrixCursor cursor = new MatrixCursor(
					new String[] { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION });
			// The 30000 ms duration matches what MediaPlayer reports for the file.
			cursor.addRow(new Object[] { path, 30000 });
			return cursor;
		}
	}

	@Before
	public void deviceHasMusic() throws Exception {
		// Marked mounted so the app treats external storage as usable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		File music = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Music/song.mp3");
		music.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(music);
		out.write(SONG);
		out.close();
		DeviceMusic.path = music.getAbsolutePath();
		// Registered under MediaStore's authority, so the app's media queries reach DeviceMusic.
		Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
	}

	private SelectMusicActivity startPicker() {
		// The 400000 duration is longer than the 30000 ms song, and the byte comparison shows the
		// cut then keeps the whole file.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class)
				.putExtra("duration", 400000L);
		SelectMusicActivity activity = Robolectric.buildActivity(SelectMusicActivity.class, intent).setup().get();
		// The adapter exists once the media query is done; idling then lays out the rows so
		// getChildAt(0) returns one.
		waitFor(() -> activity.adapter != null);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void aPickedMusicIsCutToTheClipAndHandedBack() throws Exception {
		SelectMusicActivity activity = startPicker();
		ListView list = (ListView) activity.findViewById(R.id.list_music);
		// Tapping the row's info starts preview playback.
		list.getChildAt(0).findViewById(R.id.music_info).performClick();
		assertTrue(activity.playing);

		activity.findViewById(R.id.view_top_right).performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String cut = shadowOf(activity).getResultIntent().getStringExtra("musicPath");
		assertArrayEquals(SONG, Files.readAllBytes(new File(cut).toPath()));

		// a second tap on the same screen cuts the clip again
		assertTrue(new File(cut).delete());
		activity.findViewById(R.id.view_top_right).performClick();
		waitFor(() -> new File(cut).length() == SONG.length);
	}

	@Test
	public void completingWithNoMusicPickedSaysSo() throws Exception {
		SelectMusicActivity activity = startPicker();
		// With nothing picked, completing shows a toast and the screen stays open.
		activity.findViewById(R.id.view_top_right).performClick();
		assertEquals(activity.getString(R.string.select_music_you_have_not_chosen_music), CaptureDevices.latestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aMusicOfTheServersListIsDownloadedAndHandedBack() throws Exception {
		server().addMusic(7, "Pop", "Summer", "The Stand-ins", SONG);
		DownloadMusicActivity activity = Robolectric.buildActivity(DownloadMusicActivity.class).setup().get();
		waitFor(() -> activity.musicItems.size() == 2); // the server's menu and the recent downloads
		ListView list = ((PullToRefreshListView) activity.musicItems.get(0).getView().findViewById(R.id.list))
				.getRefreshableView();
		// The list is ready once it has rows beyond its headers, so a download row exists.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
		downloadButton(list).performClick();

		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String downloaded = shadowOf(activity).getResultIntent().getStringExtra("music_download");
		assertArrayEquals(SONG, Files.readAllBytes(new File(downloaded).toPath()));
	}

	/**
	 * Returns the download button of the first visible row that has one; header rows lack it and
	 * are skipped.
	 */
	private static View downloadButton(ViewGroup list) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View button = list.getChildAt(i).findViewById(R.id.tv_download);
			if (button != null) {
				return button;
			}
		}
		throw new AssertionError("no music row");
	}
}
