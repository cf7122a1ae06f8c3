/*
 * Exercises the advanced editor on a ten-frame clip from PreviewTest.recordedClip, passed in
 * through PreviewTest.withParam. The tests tap the tool buttons and grid items as a person would,
 * then read the activity's fields directly: imageEditor's stickers, frameBitmaps, frameGallery,
 * frameStickers and copyPopup. The main looper is idled after start and before each grid tap,
 * because the frame strip's selection and the grid children only exist once layout has run. Saving
 * ends the activity with a result carrying the edited PreviewForm and hidden marks.
 */
package com.garrato.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;
import com.garrato.view.Sticker;
import com.garrato.view.TipTextDrawable;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The advanced editor: stickers and text on the frames of a clip, copied, cleared, saved. */
public class AdvEditorTest extends AppTestBase {

	/**
	 * Starts the editor with the clip in the intent, as the preview screen would pass it.
	 */
	private AdvEditorActivity startEditor(PreviewForm clip) {
		AdvEditorActivity activity = Robolectric.buildActivity(AdvEditorActivity.class,
				PreviewTest.withParam(AdvEditorActivity.class, clip)).setup().get();
		// The frame strip selects its first frame once it is laid out.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps an item of a grid once the grid is laid out. */
	private static void clickGridItem(AdvEditorActivity activity, int grid, int position) {
		// A grid has no child views until it is laid out, so getChildAt would return null without
		// this idle.
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) activity.findViewById(grid)).getChildAt(position).performClick();
	}

	@Test
	public void aDecorationAndATextAreAddedAndTheEditedFramesAreHandedBack() throws Exception {
		AdvEditorActivity activity = startEditor(PreviewTest.recordedClip());

		activity.findViewById(R.id.btn_advanced_ornament).performClick();
		// Item 0 of the decoration grid adds the mosaic sticker, and item 0 of the text grid adds
		// a text placeholder.
		clickGridItem(activity, R.id.gV_decoration, 0);
		activity.findViewById(R.id.btn_advanced_text).performClick();
		clickGridItem(activity, R.id.gV_text, 0);
		List<Sticker> stickers = activity.imageEditor.getDrawableList();
		assertEquals(2, stickers.size());
		// A decoration's type is the drawable resource id it was made from.
		assertEquals(R.drawable.decoration_mosaic, stickers.get(0).getType());
		TipTextDrawable text = (TipTextDrawable) stickers.get(1);
		assertEquals(activity.getString(R.string.double_click_to_edit_text), text.getText());

		// The top-right button saves the result, and the activity finishes only after that work,
		// so the test waits.
		activity.findViewById(R.id.view_top_right).performClick();
		waitFor(activity::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		PreviewForm edited = (PreviewForm) shadowOf(activity).getResultIntent().getSerializableExtra("param");
		// All ten frames come back with a non-empty edited video and ten hidden marks, all false.
		assertEquals(10, edited.frameCount);
		assertTrue(new File(edited.editedVideo).length() > 0);
		assertArrayEquals(new boolean[10], shadowOf(activity).getResultIntent().getBooleanArrayExtra("hiddenMarks"));
	}

	@Test
	public void anEditedFrameKeepsItsPictureWhenAnEarlierFrameIsHidden() throws Exception {
		PreviewForm clip = PreviewTest.recordedClip();
		// the first of the ten frames is hidden, so the strip shows nine
		clip.flags = new boolean[10];
		// Marks frame 0 as hidden and sets frameCount to the nine visible frames.
		clip.flags[0] = true;
		clip.frameCount = 9;
		AdvEditorActivity activity = startEditor(clip);
		activity.findViewById(R.id.btn_advanced_ornament).performClick();
		clickGridItem(activity, R.id.gV_decoration, 0);
		// Bitmaps are keyed by the clip's full frame index, so the edited first visible frame is
		// entry 1.
		Bitmap shown = activity.frameBitmaps.get(1);

		// Strip position 1 moves the selection off the edited frame, which has to store its
		// picture as it is left.
		activity.frameGallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// The hidden frame gets no entry, and the edited frame's entry is replaced by a new bitmap
		// object.
		assertNull(activity.frameBitmaps.get(0));
		assertNotSame(shown, activity.frameBitmaps.get(1));
	}

	@Test
	public void clearAllAsksFirstThenEmptiesTheFrame() throws Exception {
		AdvEditorActivity activity = startEditor(PreviewTest.recordedClip());
		activity.findViewById(R.id.btn_advanced_ornament).performClick();
		clickGridItem(activity, R.id.gV_decoration, 0);
		// Closing the decoration panel leaves the added sticker in place.
		activity.findViewById(R.id.imgView_advanced_decoration_close).performClick();
		assertEquals(1, activity.imageEditor.getDrawableList().size());

		activity.findViewById(R.id.btn_advanced_clear).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Declining the confirmation keeps the sticker, and accepting it below removes every
		// sticker on the frame.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.imageEditor.getDrawableList().size());

		activity.findViewById(R.id.btn_advanced_clear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.imageEditor.getDrawableList().size());
	}

	@Test
	public void aStickerIsCopiedToEveryOtherFrame() throws Exception {
		AdvEditorActivity activity = startEditor(PreviewTest.recordedClip());
		activity.findViewById(R.id.btn_advanced_ornament).performClick();
		clickGridItem(activity, R.id.gV_decoration, 0);
		Sticker sticker = activity.imageEditor.getDrawableList().get(0);

		// The sticker's copy button opens the copy menu.
		activity.onStickerSelected(sticker);
		activity.copyPopup.getContentView().findViewById(R.id.btn_copy_to_all).performClick();
		// The copy finishes asynchronously, and frame 9 is the last of the ten.
		waitFor(() -> activity.frameStickers.get(9) != null);
		// Frames 1 to 9 each hold the sticker from frame 0, compared with contains, which uses
		// equals.
		for (int frame = 1; frame < 10; frame++) {
			assertTrue(activity.frameStickers.get(frame).contains(sticker));
		}
	}
}
