package com.garrato.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	/**
	 * Decodes a drawable at a reduced size: the largest power-of-two step that keeps the image at
	 * least reqWidth x reqHeight. For example a 3200x1600 image asked for 800x800 is decoded with
	 * step 2, as 1600x800. Returns null if the resource cannot be decoded.
	 */
	public static Bitmap decodeResource(int resId, int reqWidth, int reqHeight, Resources res) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			int halfHeight = height / 2;
			int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
