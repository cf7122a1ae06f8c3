package com.garrato.tool.gpu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Maps every colour through a 512x512 lookup table image, as GPUImage's lookup filter does. The
 * table holds 8x8 tiles of 64x64: blue picks the tile (tile n sits in row n / 8, column n % 8),
 * red is x and green is y inside the tile. Each channel is scaled from 0..255 to 0..63 and the
 * eight neighbouring table entries are blended, so colours between table steps come out smooth.
 * Alpha is kept. Without a table the pixels are left as they are.
 */
public class LutFilter extends GPUFilter {

	private static final int TABLE_SIZE = 512;
	private int[] table = null;

	/**
	 * Reads the table image from the stream and closes it.
	 * 
	 * @throws IllegalArgumentException if the stream holds no image of 512x512
	 */
	public void setLookupTable(InputStream in) {
		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bitmap = BitmapFactory.decodeStream(in, null, options);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null || bitmap.getWidth() != TABLE_SIZE || bitmap.getHeight() != TABLE_SIZE) {
			throw new IllegalArgumentException("lookup table must be a 512x512 image");
		}
		int[] pixels = new int[TABLE_SIZE * TABLE_SIZE];
		bitmap.getPixels(pixels, 0, TABLE_SIZE, 0, 0, TABLE_SIZE, TABLE_SIZE);
		bitmap.recycle();
		table = pixels;
	}

	@Override
	public void filterPixels(int[] pixels, int width, int height) {
		int[] lut = table;
		if (lut == null) {
			return;
		}
		final float scale = 63f / 255f;
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			float fr = ((color >> 16) & 0xff) * scale;
			float fg = ((color >> 8) & 0xff) * scale;
			float fb = (color & 0xff) * scale;
			int r0 = (int) fr, g0 = (int) fg, b0 = (int) fb;
			int r1 = Math.min(r0 + 1, 63), g1 = Math.min(g0 + 1, 63), b1 = Math.min(b0 + 1, 63);
			float dr = fr - r0, dg = fg - g0, db = fb - b0;

			// The eight table entries around the colour.
			int c000 = lut[index(r0, g0, b0)], c100 = lut[index(r1, g0, b0)];
			int c010 = lut[index(r0, g1, b0)], c110 = lut[index(r1, g1, b0)];
			int c001 = lut[index(r0, g0, b1)], c101 = lut[index(r1, g0, b1)];
			int c011 = lut[index(r0, g1, b1)], c111 = lut[index(r1, g1, b1)];

			int nr = clamp(blend(16, c000, c100, c010, c110, c001, c101, c011, c111, dr, dg, db));
			int ng = clamp(blend(8, c000, c100, c010, c110, c001, c101, c011, c111, dr, dg, db));
			int nb = clamp(blend(0, c000, c100, c010, c110, c001, c101, c011, c111, dr, dg, db));
			pixels[i] = (color & 0xff000000) | (nr << 16) | (ng << 8) | nb;
		}
	}

	/** Position in the table of red r, green g and blue b, each 0..63. */
	private static int index(int r, int g, int b) {
		int x = (b % 8) * 64 + r;
		int y = (b / 8) * 64 + g;
		return y * TABLE_SIZE + x;
	}

	/** Trilinear blend of one channel (given by its bit shift) of the eight entries. */
	private static float blend(int shift, int c000, int c100, int c010, int c110, int c001,
			int c101, int c011, int c111, float dr, float dg, float db) {
		float v00 = lerp((c000 >> shift) & 0xff, (c100 >> shift) & 0xff, dr);
		float v10 = lerp((c010 >> shift) & 0xff, (c110 >> shift) & 0xff, dr);
		float v01 = lerp((c001 >> shift) & 0xff, (c101 >> shift) & 0xff, dr);
		float v11 = lerp((c011 >> shift) & 0xff, (c111 >> shift) & 0xff, dr);
		return lerp(lerp(v00, v10, dg), lerp(v01, v11, dg), db);
	}

	private static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}
}
