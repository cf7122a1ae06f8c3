/*
 * Pixelates a rectangle of a mutable bitmap in place. setFilterRect stores the rectangle for the
 * calling thread only, so a later onBitmap on that same thread is what uses it. onBitmap clips the
 * rectangle to the bitmap, reads its pixels, fills each square block with the colour of that
 * block's centre pixel, and writes the pixels back.
 */
package com.garrato.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 打码处理：把区域内的像素按方块取中心颜色填满（马赛克）。
 * 编辑界面和后台合成帧的线程会同时用到同一个实例，所以区域按线程分开保存。
 */
class MosaicFilter implements MosaicCallback {
	/** 方块边长为区域短边的几分之一 */
	private static final int BLOCKS = 8;

	private final ThreadLocal<Rect> filterRect = new ThreadLocal<Rect>();

	@Override
	public void setFilterRect(Rect rect) {
		filterRect.set(rect);
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		Rect rect = filterRect.get();
		if (rect == null || bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
			return;
		}
		Rect area = new Rect(rect);
		if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
			return;
		}
		int width = area.width();
		int height = area.height();
		// The block side is the short edge divided by 8, and at least 1. An 80x40 area gives 5 px
		// blocks; blocks on the right and bottom edges may be narrower.
		int block = Math.max(1, Math.min(width, height) / BLOCKS);
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, area.left, area.top, width, height);
		for (int top = 0; top < height; top += block) {
			for (int left = 0; left < width; left += block) {
				int right = Math.min(left + block, width);
				int bottom = Math.min(top + block, height);
				// The sample is the block's centre: for a block from 0 to 5 this is pixel 2 on
				// each axis.
				int color = pixels[((top + bottom) / 2) * width + (left + right) / 2];
				for (int y = top; y < bottom; y++) {
					for (int x = left; x < right; x++) {
						pixels[y * width + x] = color;
					}
				}
			}
		}
		bitmap.setPixels(pixels, 0, width, area.left, area.top, width, height);
	}
}
