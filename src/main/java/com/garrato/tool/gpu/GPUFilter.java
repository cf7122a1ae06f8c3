package com.garrato.tool.gpu;

import android.graphics.Bitmap;

/**
 * Base image filter. It works on the CPU: the bitmap's pixels are read as ARGB ints, changed by
 * filterPixels and written to a new bitmap. This base class leaves the pixels as they are.
 */
public class GPUFilter {

	/**
	 * Returns a new mutable ARGB_8888 bitmap of the same size holding the filtered pixels; the
	 * source is not changed.
	 */
	public Bitmap apply(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		filterPixels(pixels, width, height);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Filters the pixels in place. Each entry is a non-premultiplied ARGB colour, row by row.
	 */
	public void filterPixels(int[] pixels, int width, int height) {
	}

	/** Clamps a channel value to 0..255. */
	static int clamp(float value) {
		if (value <= 0f) {
			return 0;
		}
		if (value >= 255f) {
			return 255;
		}
		return (int) (value + 0.5f);
	}
}
