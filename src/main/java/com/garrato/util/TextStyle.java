package com.garrato.util;

/**
 * Look of a text sticker: an optional background drawable (0 for plain text), the text colour,
 * the padding kept free inside the drawable (left, right, top, bottom, in the order
 * TipTextDrawable.setIcon takes them) and the ratios by which the drawable's size is divided to
 * get the text area. The drawable is drawn at half its size, so ratio 2 gives the whole drawable
 * to the text; that is the ratio when none is given.
 */
public class TextStyle {

	private final int icon;
	private final int color;
	private final int paddingLeft;
	private final int paddingRight;
	private final int paddingTop;
	private final int paddingBottom;
	private final float widthRatio;
	private final float heightRatio;

	public TextStyle(int icon, int color, int paddingLeft, int paddingRight, int paddingTop,
			int paddingBottom) {
		this(icon, color, paddingLeft, paddingRight, paddingTop, paddingBottom, 2F, 2F);
	}

	public TextStyle(int icon, int color, int paddingLeft, int paddingRight, int paddingTop,
			int paddingBottom, float widthRatio, float heightRatio) {
		this.icon = icon;
		this.color = color;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
		this.paddingTop = paddingTop;
		this.paddingBottom = paddingBottom;
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
	}

	/** Drawable resource id, 0 for none. */
	public int getIcon() {
		return icon;
	}

	public int getColor() {
		return color;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public float getWidthRatio() {
		return widthRatio;
	}

	public float getHeightRatio() {
		return heightRatio;
	}
}
