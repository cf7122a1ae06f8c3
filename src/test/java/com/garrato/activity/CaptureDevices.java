package com.garrato.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import com.garrato.kaka.app.R;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's devices as the capture tests see them: a mounted storage card, a back and a front
 * camera whose parameters name focus and flash modes, a microphone that delivers sound at its real
 * pace, a media player for the countdown sounds, and a media store holding the pictures and videos
 * the test puts there.
 */
final class CaptureDevices {

	/** Preview frames are NV21: 12 bits per pixel of the 640x480 preview. */
	static final int FRAME_BYTES = 640 * 480 * 3 / 2;

	private CaptureDevices() {
	}

	static void install() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		front.orientation = 270;
		ShadowCamera.addCameraInfo(1, front);
		DeviceCamera.opened = null;
		// 44.1 kHz stereo 16 bit: a read of n bytes takes n / 176.4 ms.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					Thread.sleep(Math.max(1, sizeInBytes * 1000L / 176400));
				} catch (InterruptedException e) {
					return 0;
				}
				Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
				return sizeInBytes;
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		MediaStoreProvider.rows.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
	}

	/** The camera the app opened last. */
	static Camera camera() {
		return DeviceCamera.opened;
	}

	/**
	 * Delivers preview frames to the app at the camera's pace, a little slower than the 106 ms the
	 * recorder keeps between frames, idling the main looper in between.
	 */
	static void deliverFrames(int count) {
		byte[] frame = new byte[FRAME_BYTES];
		for (int i = 0; i < count; i++) {
			frame[0] = (byte) i;
			((ShadowCamera) Shadow.extract(camera())).invokePreviewCallback(frame);
			long end = System.currentTimeMillis() + 112;
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				sleep(4);
			}
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of the last toast, shown plainly or in the app's toast layout. */
	static String latestToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		if (toast.getView() != null) {
			TextView text = toast.getView().findViewById(R.id.txt_toast_message);
			if (text != null) {
				return text.getText().toString();
			}
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** A file of the given size under dir, made as a camera app or a download would leave it. */
	static File file(File dir, String name, int size) throws IOException {
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/** Puts a picture in the media store. */
	static void addImage(File file, String mimeType) {
		MediaStoreProvider.rows.add(new Object[] { MediaStoreProvider.rows.size() + 1, "images", file.getAbsolutePath(),
				mimeType, 0L, file.getName(), file.length() });
	}

	/** Puts a video of the given length in milliseconds in the media store. */
	static void addVideo(File file, long durationMs) {
		MediaStoreProvider.rows.add(new Object[] { MediaStoreProvider.rows.size() + 1, "video", file.getAbsolutePath(),
				"video/mp4", durationMs, file.getName(), file.length() });
	}

	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		static volatile Camera opened;

		@RealObject
		private Camera real;

		@Override
		@Implementation
		protected Camera.Parameters getParameters() {
			opened = real;
			Camera.Parameters p = super.getParameters();
			if (p.get("focus-mode-values") == null) {
				p.set("focus-mode-values", "auto,macro,infinity");
				p.set("focus-mode", "auto");
				p.set("flash-mode-values", "off,torch");
				p.set("flash-mode", "off");
				p.set("max-num-focus-areas", "1");
			}
			return p;
		}
	}

	/** A content provider that the tests only query: it holds no data of its own and takes no writes. */
	public abstract static class QueryOnlyProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The media store's images and videos tables over the rows the test added. */
	public static class MediaStoreProvider extends QueryOnlyProvider {
		static final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			String kind = uri.getPath().contains("/video/") ? "video" : "images";
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data", "mime_type", "duration", "title",
					"album", "artist", "_display_name", "_size" });
			for (Object[] row : rows) {
				if (!kind.equals(row[1])) {
					continue;
				}
				// selection is "mime_type=? or mime_type=? ..." when given
				if (selectionArgs != null && !Arrays.asList(selectionArgs).contains(row[3])) {
					continue;
				}
				cursor.addRow(new Object[] { row[0], row[2], row[3], row[4], row[5], "", "", row[5], row[6] });
			}
			return cursor;
		}
	}
}
