package com.garrato.tool.gpu;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds one filter and the last image given to it, and filters images on the CPU. The method
 * names are the GPUImage library's: setFilter(GPUFilter) sets the filter,
 * getBitmapWithFilterApplied(Bitmap) filters an image and deleteImage() drops the image and goes
 * back to the plain filter.
 */
public class GPUImage {

	private final Context context;
	private GPUFilter filter;
	private Bitmap image = null;

	public GPUImage(Context context) {
		this.context = context;
		this.filter = new GPUFilter();
	}

	/** Sets the filter used from now on; null means the plain filter. */
	public synchronized void setFilter(GPUFilter filter) {
		this.filter = filter != null ? filter : new GPUFilter();
	}

	/**
	 * Filters the bitmap with the current filter and returns the result. A mutable bitmap gets the
	 * filtered pixels written back into itself and is returned; for an immutable one a new
	 * bitmap is returned and the original is left as it is.
	 */
	public synchronized Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		image = bitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		filter.filterPixels(pixels, width, height);
		Bitmap result = bitmap;
		if (!bitmap.isMutable()) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/** Drops the image and the filter. */
	public synchronized void deleteImage() {
		image = null;
		filter = new GPUFilter();
	}
}
