package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

/**
 * Leaving frames out of a clip: the editor hands over the clip, frames are marked in the grid, and
 * the marks go back with the frame count.
 */
public class DeletePictureActivityTest extends AppTestBase {

	private DeletePictureActivity activity;
	private GridView grid;

	@Before
	public void openTheClip() throws IOException {
		CaptureDevices.install();
		// a clip as the camera records it: 30 frames at 9.4 fps, none left out yet
		PreviewForm clip = new PreviewForm();
		clip.video = CaptureDevices.file(RuntimeEnvironment.getApplication().getFilesDir(), "video.mp4",
				30 * CaptureDevices.FRAME_BYTES).getAbsolutePath();
		clip.width = 480;
		clip.height = 480;
		clip.frameCount = 30;
		clip.fps = 9.4;
		clip.flags = new boolean[30];
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeletePictureActivity.class);
		intent.putExtra("param", clip);
		activity = Robolectric.buildActivity(DeletePictureActivity.class, intent).setup().get();
		grid = activity.findViewById(R.id.gv_deletepicture);
		waitFor(() -> grid.getChildCount() > 4);
	}

	private void tap(int position) {
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private boolean marked(int position) {
		return grid.getChildAt(position).findViewById(R.id.layout_check).getVisibility() == View.VISIBLE;
	}

	@Test
	public void marksAFrameAndHandsTheMarksBack() {
		tap(3);
		assertTrue(marked(3));
		activity.findViewById(R.id.btn_top_right).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(44, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		boolean[] marks = result.getBooleanArrayExtra("hiddenMarks");
		assertTrue(marks[3]);
		assertFalse(marks[2]);
		assertEquals(30, result.getIntExtra("frameCount", 0));
	}

	@Test
	public void atLeastThreeSecondsOfFramesStay() {
		tap(0);
		tap(1);
		// 28 frames left are under three seconds at 9.4 fps
		tap(2);
		assertFalse(marked(2));
		assertEquals(activity.getString(R.string.advanced_too_few_frames), CaptureDevices.latestToast());
		// taking a mark back is always allowed
		tap(1);
		assertFalse(marked(1));
		tap(2);
		assertTrue(marked(2));
	}
}
