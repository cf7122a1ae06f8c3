package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.NameForm;
import com.garrato.param.PreviewForm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;

/**
 * Picking a video of the device: the grid lists what the media store holds, the chosen video is
 * cut to a range and goes on to the preview as separated frame and audio files.
 */
public class SelectVideoActivityTest extends AppTestBase {

	private File movie;

	@Before
	public void putVideosOnTheDevice() throws IOException {
		CaptureDevices.install();
		File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
		movie = CaptureDevices.file(dir, "holiday.mp4", 4096);
		CaptureDevices.addVideo(movie, 15000);
		// shorter than three seconds: not offered
		CaptureDevices.addVideo(CaptureDevices.file(dir, "blink.mp4", 1024), 2000);
	}

	@Test
	public void picksAVideoCutsItAndOpensThePreview() {
		SelectVideoActivity select = Robolectric.buildActivity(SelectVideoActivity.class).setup().get();
		GridView grid = select.findViewById(R.id.gv_selectVideo);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);

		Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
		NameForm chosen = (NameForm) pick.getSerializableExtra("param");
		assertEquals(movie.getAbsolutePath(), chosen.title);
		VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, pick).setup().get();
		// the first ten seconds are chosen to begin with
		assertEquals("0:0/0:10", ((TextView) capture.findViewById(R.id.txt_range)).getText().toString());
		capture.findViewById(R.id.btn_top_right).performClick();

		ShadowActivity shadow = shadowOf(capture);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		Intent next = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.garrato.activity.PreviewActivity", next.getComponent().getClassName());
		PreviewForm clip = (PreviewForm) next.getSerializableExtra("param");
		assertEquals(10L * 1000 * 1000, clip.duration);
		// one frame every 106 ms
		assertEquals(94, clip.frameCount);
		assertEquals(0, clip.fileType);
		assertTrue(new File(clip.video).length() > 0);
		assertTrue(new File(clip.audio).length() > 0);
	}

	@Test
	public void aDraggedRangeKeepsWithinTheVideo() {
		NameForm form = new NameForm();
		form.title = movie.getAbsolutePath();
		form.timestamp = 15000;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCaptureActivity.class);
		intent.putExtra("param", form);
		VideoCaptureActivity capture = Robolectric.buildActivity(VideoCaptureActivity.class, intent).setup().get();

		// dragged to 14 s: the range starts at least 5 s before the end and stops at the end
		capture.onProgressChanged(capture.findViewById(R.id.skBar_progress), 14000, true);
		assertEquals("0:10/0:15", ((TextView) capture.findViewById(R.id.txt_range)).getText().toString());
		capture.findViewById(R.id.btn_top_right).performClick();

		ShadowActivity shadow = shadowOf(capture);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		PreviewForm clip = (PreviewForm) shadow.getNextStartedActivityForResult().intent.getSerializableExtra("param");
		assertEquals(5L * 1000 * 1000, clip.duration);
	}
}
