package com.garrato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.ExtraFlagForm;
import com.garrato.param.PreviewForm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;

/**
 * The make button's screen: the camera records a clip through the app's own capture path into its
 * frame and audio files, and the clip goes on to the preview.
 */
@Config(shadows = CaptureDevices.DeviceCamera.class)
public class CameraActivityTest extends AppTestBase {

	private CameraActivity activity;

	@Before
	public void openCamera() {
		CaptureDevices.install();
		// as the home screen's make button opens it
		ExtraFlagForm form = new ExtraFlagForm();
		form.enabled = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class);
		intent.putExtra("param", form);
		activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		// the camera opens half a second after the screen
		waitFor(() -> view(R.id.button_record).isEnabled());
	}

	/** Leaves the screen with Back, as a person would, so no recording outlives the test. */
	@After
	public void leaveCamera() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void recordsAClipAndOpensThePreview() {
		view(R.id.button_record).performClick();
		assertEquals(View.VISIBLE, view(R.id.button_capture_finish).getVisibility());
		CaptureDevices.deliverFrames(32);
		view(R.id.button_capture_finish).performClick();

		ShadowActivity shadow = shadowOf(activity);
		waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
		assertEquals("com.garrato.activity.PreviewActivity", next.intent.getComponent().getClassName());
		PreviewForm clip = (PreviewForm) next.intent.getSerializableExtra("param");
		assertTrue(clip.frameCount >= 30);
		assertEquals(480, clip.width);
		assertEquals(480, clip.height);
		assertEquals(0, clip.fileType);
		// every recorded frame is in the frame file, and the microphone's sound in the audio file
		assertEquals((long) clip.frameCount * CaptureDevices.FRAME_BYTES, new File(clip.video).length());
		assertTrue(new File(clip.audio).length() > 0);
		assertEquals(10L * 1000 * 1000, clip.duration);
	}

	@Test
	public void countdownStartsTheRecording() {
		view(R.id.button_open_countdown_config).performClick();
		view(R.id.button_countdown_3s).performClick();
		view(R.id.button_record).performClick();
		assertEquals(View.VISIBLE, view(R.id.imgView_countdown).getVisibility());
		// nothing is recorded while the countdown runs
		assertEquals(View.GONE, view(R.id.button_capture_finish).getVisibility());

		waitFor(() -> view(R.id.button_capture_finish).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, view(R.id.imgView_countdown).getVisibility());
		CaptureDevices.deliverFrames(3);
		waitFor(() -> new File(recordedVideo()).length() >= 3L * CaptureDevices.FRAME_BYTES);
	}

	@Test
	public void aClipUnderThirtyFramesIsRefused() {
		view(R.id.button_record).performClick();
		CaptureDevices.deliverFrames(5);
		view(R.id.button_capture_finish).performClick();

		assertEquals(activity.getString(R.string.publish_video_is_too_short_please_re_recording),
				CaptureDevices.latestToast());
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());
		// the recording goes on
		assertEquals(View.VISIBLE, view(R.id.button_capture_finish).getVisibility());
	}

	@Test
	public void flashFocusAndTheFrontCamera() {
		view(R.id.button_photoflash_black).performClick();
		assertEquals("torch", CaptureDevices.camera().getParameters().getFlashMode());
		view(R.id.button_photoflash_black).performClick();
		assertEquals("off", CaptureDevices.camera().getParameters().getFlashMode());

		// a tap on the preview focuses there and shows the focus mark for two seconds
		View preview = view(R.id.surfaceView_camera);
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(1, ((ViewGroup) view(R.id.layout_camera)).getChildCount());
		assertEquals(1, CaptureDevices.camera().getParameters().getFocusAreas().size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, ((ViewGroup) view(R.id.layout_camera)).getChildCount());

		view(R.id.button_camera_switch).performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
	}

	private static String recordedVideo() {
		return com.app.util.VideoPaths.getStorageRoot(50 * 1024 * 1024) + "kakaVideo/file/video.mp4";
	}
}
