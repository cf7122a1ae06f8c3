package com.garrato.tool.gpu;

/**
 * Applies a 4x5 colour matrix, laid out as android.graphics.ColorMatrix: each row holds the R, G,
 * B and A weights and then an offset on the 0..255 scale. For example the row {-1, 0, 0, 0, 255}
 * turns a red of 200 into 55. Without a matrix the pixels are left as they are.
 */
public class ColorMatrixFilter extends GPUFilter {

	private float[] colorMatrix = null;

	public ColorMatrixFilter() {
	}

	/** The 20 values are copied, so later changes to the caller's array do not reach the filter. */
	public void setColorMatrix(float[] colorMatrix) {
		if (colorMatrix == null || colorMatrix.length != 20) {
			throw new IllegalArgumentException("a colour matrix needs 20 values");
		}
		this.colorMatrix = colorMatrix.clone();
	}

	@Override
	public void filterPixels(int[] pixels, int width, int height) {
		float[] m = colorMatrix;
		if (m == null) {
			return;
		}
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			int a = (color >>> 24) & 0xff;
			int r = (color >> 16) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = color & 0xff;
			int nr = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
			int ng = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
			int nb = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
			int na = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
			pixels[i] = (na << 24) | (nr << 16) | (ng << 8) | nb;
		}
	}
}
