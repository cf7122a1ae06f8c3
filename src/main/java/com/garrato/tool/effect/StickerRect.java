package com.garrato.tool.effect;

/**
 * Where a sticker sits relative to a face: edges measured from the midpoint between the eyes, in
 * units of the distance between the eyes. For example (-1, 0.55, 1, 1.65) spans one eye distance
 * either side and starts a little more than half an eye distance below the eyes.
 */
class StickerRect {
	final float left;
	final float top;
	final float right;
	final float bottom;

	StickerRect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
