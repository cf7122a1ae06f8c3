package com.garrato.tool.gpu;

/**
 * Adds the brightness to every colour channel on the 0..1 scale, as GPUImage's brightness filter
 * does: -1 gives black, 0 leaves the image as it is and 1 gives white. For example 0.5 turns a
 * channel of 100 into 100 + 128 = 228. Alpha is kept.
 */
public class BrightnessFilter extends GPUFilter {

	private float brightness;

	public BrightnessFilter(float brightness) {
		this.brightness = brightness;
	}

	@Override
	public void filterPixels(int[] pixels, int width, int height) {
		float offset = brightness * 255f;
		for (int i = 0; i < pixels.length; i++) {
			int color = pixels[i];
			int r = clamp(((color >> 16) & 0xff) + offset);
			int g = clamp(((color >> 8) & 0xff) + offset);
			int b = clamp((color & 0xff) + offset);
			pixels[i] = (color & 0xff000000) | (r << 16) | (g << 8) | b;
		}
	}
}
