/*
 * Puts four pictures on the device through CaptureDevices: three in DCIM/Trip and one in
 * Pictures/Home. The tests then walk the folder list into the Trip album and pick pictures in its
 * grid. Picks keep their order, a tap on an item's plus adds that picture again, and the chosen
 * paths go to the preview in a fileType 4 form. A single pick is refused, and the selection stops
 * at seventy.
 */
package com.garrato.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.PreviewForm;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Making a clip from pictures: the albums of the device, the pictures of one album, and the chosen
 * ones going on to the preview in the order they were picked.
 */
public class SelectImageActivityTest extends AppTestBase {

	/**
	 * The Trip folder; the folder list must hand its absolute path to the grid as "dir".
	 */
	private File album;

	@Before
	public void putPicturesOnTheDevice() throws IOException {
		CaptureDevices.install();
		album = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Trip");
		for (int i = 1; i <= 3; i++) {
			// Each Trip picture is filled with Color.BLUE multiplied by 1, 2 and 3, so the three
			// files differ in content.
			CaptureDevices.addImage(picture(album, "trip" + i + ".jpg", Color.BLUE * i), "image/jpeg");
		}
		File other = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Pictures/Home");
		CaptureDevices.addImage(picture(other, "home.png", Color.RED), "image/png");
	}

	/**
	 * Writes a 64 × 48 solid picture, as PNG when the name ends in .png and as JPEG at quality 90
	 * otherwise, creating the folder first.
	 */
	private static File picture(File dir, String name, int color) throws IOException {
		dir.mkdirs();
		File file = new File(dir, name);
		Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Taps the picture at this position of the grid (its plus when plus is true). */
	private static void tap(GridView grid, int position, boolean plus) {
		// Grid children are the item views laid out on screen, so position must be a visible one;
		// with plus set, imgView_plus1 is clicked instead of item_image.
		grid.getChildAt(position).findViewById(plus ? R.id.imgView_plus1 : R.id.item_image).performClick();
	}

	private SelectImageActivity openAlbum() {
		ImageFolderActivity folders = Robolectric.buildActivity(ImageFolderActivity.class).setup().get();
		ListView list = folders.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// Trip and Home make two folders; each row is built through the adapter, so its texts can
		// be read whether or not it is laid out.
		assertEquals(2, list.getAdapter().getCount());
		int trip = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("Trip".equals(((TextView) row.findViewById(R.id.dir_item_name)).getText().toString())) {
				trip = i;
				assertEquals("3 pictures", ((TextView) row.findViewById(R.id.dir_item_count)).getText().toString());
			}
		}
		list.performItemClick(null, trip, trip);
		Intent open = shadowOf(folders).getNextStartedActivityForResult().intent;
		assertEquals(album.getAbsolutePath(), open.getStringExtra("dir"));
		SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, open).setup().get();
		GridView grid = select.findViewById(R.id.gridView);
		// The grid fills in the background; three child views mean all of Trip is shown.
		waitFor(() -> grid.getChildCount() == 3);
		return select;
	}

	@Test
	public void picksPicturesOfAnAlbumAndGoesOnToThePreview() {
		SelectImageActivity select = openAlbum();
		GridView grid = select.findViewById(R.id.gridView);
		// Each path is the album plus the adapter's item, so the expected paths follow the grid's
		// order rather than the file names.
		String first = album + "/" + select.adapter.getItem(2);
		String second = album + "/" + select.adapter.getItem(0);
		tap(grid, 2, false);
		tap(grid, 0, false);
		// the plus uses the first picture once more
		tap(grid, 2, true);
		// The picture tapped first and then plussed shows a count of x2.
		assertEquals("x2", ((TextView) grid.getChildAt(2).findViewById(R.id.txt_count)).getText().toString());
		select.findViewById(R.id.btn_top_right).performClick();

		Intent next = shadowOf(select).getNextStartedActivityForResult().intent;
		assertEquals("com.garrato.activity.PreviewActivity", next.getComponent().getClassName());
		PreviewForm clip = (PreviewForm) next.getSerializableExtra("param");
		assertEquals(4, clip.fileType);
		// Pick order is kept: item 2, then item 0, then item 2 again from the plus.
		assertArrayEquals(new String[] { first, second, first }, clip.albumPath);
	}

	@Test
	public void onePictureIsNotEnoughAndSeventyIsTheMost() {
		SelectImageActivity select = openAlbum();
		GridView grid = select.findViewById(R.id.gridView);
		tap(grid, 0, false);
		select.findViewById(R.id.btn_top_right).performClick();
		assertEquals(select.getString(R.string.select_image_at_least_a_picture), CaptureDevices.latestToast());
		assertNull(shadowOf(select).peekNextStartedActivityForResult());

		// Sixty-nine pluses on item 0 add to its single pick, making seventy.
		for (int i = 0; i < 69; i++) {
			tap(grid, 0, true);
		}
		TextView count = select.findViewById(R.id.select_image_count);
		assertEquals(70, select.adapter.selectedPaths.size());
		// a seventy-first picture is refused
		tap(grid, 1, false);
		assertEquals(70, select.adapter.selectedPaths.size());
		// At the limit, item 1's plus button is hidden.
		assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.imgView_plus1).getVisibility());
		// The counter text carries the number 70.
		assertEquals(count.getText().toString(), "已选择70张");
	}
}
