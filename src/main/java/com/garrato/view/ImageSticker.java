/*
 * Sticker whose content is a Drawable drawn at its intrinsic size. Sticker supplies the position,
 * scale, rotation, selection frame and hit testing.
 */
package com.garrato.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * 图片贴纸类
 */
public class ImageSticker extends Sticker {
	/** 贴纸图片 */
	private Drawable drawable;

	// --------------------------------------------------------------------------------

	/**
	 * 构造函数
	 * @param resources 资源
	 * @param centerX 中心点X
	 * @param centerY 中心点Y
	 * @param drawable 图片
	 */
	public ImageSticker(Resources resources, float centerX, float centerY, Drawable drawable) {
		super(resources, centerX, centerY);
		// Must be assigned before updateBounds below, which reads the intrinsic size through this
		// drawable. Sticker's constructor runs before this line, so it cannot compute the bounds
		// itself.
		this.drawable = drawable;
		this.drawable.setFilterBitmap(true);
		// -----------------------------
		updateBounds();
		// New image stickers start at half size.
		setScale(0.5f);
	}

	@Override
	protected Object clone() {
		ImageSticker object = null;
		object = (ImageSticker) super.clone();
		// The clone shares this Drawable instance; Sticker.clone has already copied the bounds,
		// matrix and paint.
		object.drawable = drawable;
		return object;
	}

	@Override
	protected void drawContent(Canvas canvas, float centerX, float centerY) {
		// Bounds of intrinsic size centred on the given point. Sticker.draw has already
		// translated, scaled and rotated the canvas, so for any type other than the mosaic one the
		// point is 0,0.
		int l = (int) (centerX - drawable.getIntrinsicWidth() / 2.0f + 0.5f);
		int r = (int) (centerX + drawable.getIntrinsicWidth() / 2.0f + 0.5f);
		int t = (int) (centerY - drawable.getIntrinsicHeight() / 2.0f + 0.5f);
		int b = (int) (centerY + drawable.getIntrinsicHeight() / 2.0f + 0.5f);
		drawable.setBounds(l, t, r, b);
		drawable.draw(canvas);
	}

	@Override
	public int getIntrinsicHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return drawable.getIntrinsicWidth();
	}
}
