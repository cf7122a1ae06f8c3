/*
 * Feeds a small JPEG to PhotoEditActivity and checks two things on screen. The bitmap shown is
 * turned by the "degree" extra. A tap in the row of filter cells moves the selected title colour
 * from one cell to another. The photo's bytes go in the "xx" extra and the turn in "degree", and
 * both are on the intent before setup() runs the activity.
 */
package com.garrato.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** A photo the camera took: shown upright, with a row of filters to choose from. */
public class PhotoEditActivityTest extends AppTestBase {

	@Test
	public void showsThePhotoUprightAndChoosesAFilter() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A blank 64 by 48 bitmap compressed at quality 90 is enough, since the assertions below
		// look only at the shown size.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class);
		intent.putExtra("xx", jpeg.toByteArray());
		intent.putExtra("degree", 90);
		PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();

		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView_photographs)).getDrawable())
				.getBitmap();
		// With degree 90, the 64-wide, 48-high photo comes back 48 wide and 64 high, so its width
		// and height have swapped.
		assertEquals(48, shown.getWidth());
		assertEquals(64, shown.getHeight());
		TableRow filters = activity.findViewById(R.id.tableRow_photographs);
		assertEquals(13, filters.getChildCount());
		int selected = activity.getResources().getColor(R.color.tablerow_menu_item_select);
		// When the screen opens, cell 0 already has the selected colour.
		assertEquals(selected, title(filters, 0).getCurrentTextColor());

		filters.getChildAt(4).performClick();
		assertEquals(selected, title(filters, 4).getCurrentTextColor());
		// The tap moves the selection instead of adding to it: cell 4 turns selected and cell 0
		// goes back to the normal colour.
		assertEquals(activity.getResources().getColor(R.color.tablerow_menu_item_normal),
				title(filters, 0).getCurrentTextColor());
	}

	private static TextView title(TableRow filters, int index) {
		// Every cell carries a title view under the same id, so the lookup has to start from the
		// child cell, not from the row.
		return filters.getChildAt(index).findViewById(R.id.txt_listView_filters_item);
	}
}
