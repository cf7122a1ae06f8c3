/*
 * Checks two of FilterEffect's filters on a solid 8x8 frame: one chosen with setFilterType and
 * then applied, the other run directly through processBitmap with its index.
 */
package com.garrato.tool.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.garrato.kaka.app.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The preview's filters, chosen by their item index as PreviewActivity and EffectThread do. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterEffectTest extends AppTestBase {

	/**
	 * A uniform frame lets any single pixel stand for the whole result.
	 */
	private static Bitmap frame() {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 80, 40));
		return bitmap;
	}

	@Test
	public void blackAndWhiteTurnsTheFrameGrey() {
		Bitmap bitmap = frame();
		FilterEffect filter = new FilterEffect(RuntimeEnvironment.getApplication());
		filter.setFilterType(4);
		filter.applyFilter(bitmap);
		// The partial products 59.8 + 46.96 + 4.56 give 111.32, so the grey level lands on 111.
		int pixel = bitmap.getPixel(3, 3);
		// 0.299 * 200 + 0.587 * 80 + 0.114 * 40 = 111
		assertEquals(Color.rgb(111, 111, 111), pixel);
		assertEquals(4, filter.getFilterType());
	}

	@Test
	public void whiteningLightensTheFrameThroughItsLookupTable() {
		Bitmap bitmap = frame();
		// Here the index goes straight to processBitmap, and no filter type is set first.
		new FilterEffect(RuntimeEnvironment.getApplication()).processBitmap(bitmap, 3);
		int pixel = bitmap.getPixel(3, 3);
		assertTrue(Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) > 200 + 80 + 40);
		assertEquals(255, Color.alpha(pixel));
	}
}
